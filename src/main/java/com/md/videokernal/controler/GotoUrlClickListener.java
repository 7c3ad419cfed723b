/*
 * Handles the goto-url text of a type 2 task: it raises the controller's isGotoUrl flag, then
 * opens the task's notification address with an ACTION_VIEW intent from the controller's context.
 */
package com.md.videokernal.controler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The goto-url text of a type 2 task: opens the task's address.
 */
final class GotoUrlClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	GotoUrlClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		controler.isGotoUrl = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(controler.task.getNotificationUrl()));
		controler.mContext.startActivity(intent);
	}
}
