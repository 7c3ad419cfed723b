package com.md.videokernal.controler;

import android.view.View;

/**
 * The close button takes the banner out of its host container.
 */
final class BannerCloseClickListener implements View.OnClickListener
{
    private BannerDisplayControler controler;

    BannerCloseClickListener(BannerDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void onClick(View v)
    {
        controler.mContainer.removeAllViews();
    }
}
