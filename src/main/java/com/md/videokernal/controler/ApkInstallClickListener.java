package com.md.videokernal.controler;

import android.view.View;

/**
 * The install text: opens the APK detail page for the task.
 */
final class ApkInstallClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	ApkInstallClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.openDetails();
	}
}
