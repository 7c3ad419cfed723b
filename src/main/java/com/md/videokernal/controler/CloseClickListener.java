package com.md.videokernal.controler;

import android.view.View;

/**
 * The close button: offers the questionnaire (type 1 tasks) and closes the screen.
 */
final class CloseClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	CloseClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.openQuestionnaire();
		controler.close();
	}
}
