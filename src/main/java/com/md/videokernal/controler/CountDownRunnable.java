package com.md.videokernal.controler;

import android.app.Activity;
import android.view.View;

import com.md.videokernal.cache.CacheManager;

/**
 * One countdown tick a second; the close button shows once video_delay_time seconds have passed,
 * unless the screen was asked to show none.
 */
final class CountDownRunnable implements Runnable {
	private final InterstitialVideoControler controler;
	private int elapsed = 0;

	CountDownRunnable(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void run() {
		if (((Activity) controler.mContext).isFinishing()) {
			return;
		}
		controler.mCountDown--;
		elapsed++;
		controler.mTvCountDown.setText(String.valueOf(controler.mCountDown));
		if (controler.isShowBtnClose()) {
			int delay = Integer.parseInt(CacheManager.getInstance(controler.mContext).getSetting("video_delay_time"));
			if (elapsed >= delay) {
				controler.mImageViewClose.setVisibility(View.VISIBLE);
			}
		}
		if (controler.mCountDown > 0) {
			controler.startCountDown();
		}
	}
}
