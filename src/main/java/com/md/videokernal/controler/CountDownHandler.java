package com.md.videokernal.controler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.md.videokernal.ui.VideoSurfacePlayer;

/**
 * Receives the player's reports for the video screen and runs the countdown and progress checks.
 */
final class CountDownHandler extends Handler {
	private final InterstitialVideoControler controler;

	CountDownHandler(InterstitialVideoControler controler, Looper looper) {
		super(looper);
		this.controler = controler;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case VideoSurfacePlayer.MSG_PREPARED:
			// A countdown still ticking (mCountDown above 0) keeps running with the new count.
			boolean ticking = controler.mCountDown > 0;
			controler.mCountDown = (msg.arg1 + 999) / 1000;
			controler.mTvCountDown.setText(String.valueOf(controler.mCountDown));
			controler.mTvCountDown.setVisibility(View.VISIBLE);
			controler.saveVideoShowCount();
			if (!ticking && controler.mCountDown > 0) {
				controler.startCountDown();
			}
			break;
		case VideoSurfacePlayer.MSG_COMPLETION:
			controler.mTvCountDown.setVisibility(View.GONE);
			// At the end the screen can always be left.
			controler.mImageViewClose.setVisibility(View.VISIBLE);
			controler.playComplete();
			break;
		case VideoSurfacePlayer.MSG_ERROR:
			controler.mListener.onPlayFail("media error " + msg.arg1 + "/" + msg.arg2);
			((Activity) controler.mContext).finish();
			break;
		}
	}
}
