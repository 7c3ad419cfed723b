/*
 * Replay button handler: it hides the replay button (imageViewPlay2) first, then asks the
 * controller to play the video again.
 */
package com.md.videokernal.controler;

import android.view.View;

/**
 * The replay button.
 */
final class PlayClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	PlayClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.imageViewPlay2.setVisibility(View.GONE);
		controler.rePlay();
	}
}
