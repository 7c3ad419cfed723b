/*
 * Sound button handler: it first has the controller switch the sound setting, then has it redraw
 * the sound button's image.
 */
package com.md.videokernal.controler;

import android.view.View;

/**
 * Mutes or unmutes and swaps the icon.
 */
final class SoundClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	SoundClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.settingSound();
		controler.setSoundImageViewBackground();
	}
}
