/*
 * Runnable that shows a short toast with the plugin's "interstitial_download_started" string in
 * the controller's context.
 */
package com.md.videokernal.controler;

import android.widget.Toast;

import com.md.videokernal.ui.PluginResources;

/**
 * Tells the player that the APK download has started.
 */
final class InterstitialClickTask implements Runnable
{
    private InterstitialDisplayControler controler;

    InterstitialClickTask(InterstitialDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void run()
    {
        PluginResources res = PluginResources.getInstance(controler.mContext);
        // The id is looked up by name under the host's package through the plugin's Resources;
        // getIdentifier returns 0 when no such string exists, and getString then throws.
        int id = res.getResources().getIdentifier("interstitial_download_started", "string",
                controler.mContext.getPackageName());
        Toast.makeText(controler.mContext, res.getResources().getString(id), Toast.LENGTH_SHORT)
                .show();
    }
}
