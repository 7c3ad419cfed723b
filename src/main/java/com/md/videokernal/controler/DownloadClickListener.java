package com.md.videokernal.controler;

import android.view.View;

/**
 * The download button over the video: counts the click, downloads the task's APK and tells the
 * listener.
 */
final class DownloadClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	DownloadClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.saveDownLoadClickCount();
		controler.startDownLoad();
		controler.mListener.onDownloadAction();
	}
}
