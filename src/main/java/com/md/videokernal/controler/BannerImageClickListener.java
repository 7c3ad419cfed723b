package com.md.videokernal.controler;

import android.view.View;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.download.ApkDownloader;

/**
 * A click on the banner image counts a download click for the banner's task and downloads its APK.
 */
final class BannerImageClickListener implements View.OnClickListener
{
    private BannerDisplayControler controler;

    BannerImageClickListener(BannerDisplayControler controler)
    {
        this.controler = controler;
    }

    @Override
    public void onClick(View v)
    {
        if (null == controler.mTaskModel)
            return;
        CacheManager.getInstance(controler.mContext).setDownloadClickCount(
                controler.mTaskModel.getTaskId());
        ApkDownloader.getInstance(controler.mContext).downloadApk(controler.mTaskModel);
    }
}
