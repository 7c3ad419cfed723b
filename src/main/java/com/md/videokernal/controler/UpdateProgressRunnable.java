package com.md.videokernal.controler;

import android.app.Activity;

import com.md.videokernal.download.ApkDownloader;

/**
 * Shows the APK download progress every half second until it reaches 100 (the APK is then verified
 * and renamed, and the ad info button turns into the install button) or the download fails.
 */
final class UpdateProgressRunnable implements Runnable {
	private final InterstitialVideoControler controler;

	UpdateProgressRunnable(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void run() {
		if (((Activity) controler.mContext).isFinishing()) {
			return;
		}
		int progress = controler.getNewProgress();
		controler.pbDownLoad.setProgress(progress);
		controler.tvPercent.setText(progress + "%");
		if (progress < 100) {
			// A failed download is no longer tracked: polling stops.
			if (ApkDownloader.getInstance(controler.mContext).isTaskTracked(controler.task)) {
				controler.updateDownLoadProgress();
			}
		} else {
			controler.isApkDownloadFinish(controler.task);
		}
	}
}
