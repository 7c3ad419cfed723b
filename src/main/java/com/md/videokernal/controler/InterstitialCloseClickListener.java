/*
 * Close button handler that dismisses the floating window at once, without a closing animation,
 * and does nothing when there is no window.
 */
package com.md.videokernal.controler;

import android.view.View;

/**
 * The close button dismisses the floating window.
 */
final class InterstitialCloseClickListener implements View.OnClickListener
{
    private InterstitialDisplayControler controler;

    InterstitialCloseClickListener(InterstitialDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void onClick(View v)
    {
        if (null != controler.mFloatView)
            controler.mFloatView.dismiss();
    }
}
