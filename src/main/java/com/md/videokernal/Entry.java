package com.md.videokernal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.interfaces.OnPlayListenner;
import com.md.videokernal.receiver.ReceiverRegistry;
import com.md.videokernal.ui.ImageLoaderHelper;
import com.md.videokernal.view.StimulateVideoActivity;

/**
 * The video SDK's entry points for the game's ad plugin.
 */
public final class Entry {

	private static Activity activity = null;
	private static Context registeredContext = null;

	/**
	 * Readies the cache and image loading, registers the receivers once per application and asks
	 * for a pull.
	 */
	public static void init(Activity activity) {
		Entry.activity = activity;
		Context app = activity.getApplicationContext();
		CacheManager.getInstance(app).open();
		ImageLoaderHelper.create(app);
		if (registeredContext != app) {
			new ReceiverRegistry(app).registerReceivers();
			registeredContext = app;
		}
		app.sendBroadcast(new Intent("pull_data_action"));
	}

	/**
	 * True when a downloaded video at show position 2 can be played.
	 */
	public static boolean isCanPlay(Activity activity) {
		return CacheManager.getInstance(activity.getApplicationContext()).getTaskModel(2, 0) != null;
	}

	/**
	 * Opens the rewarded video screen over the activity given to init.
	 */
	public static void playStimulateVideo(boolean isShowCloseButton, OnPlayListenner listener) {
		Intent intent = new Intent(activity, StimulateVideoActivity.class);
		intent.putExtra("isShowCloseButton", isShowCloseButton);
		intent.putExtra("listener", listener);
		activity.startActivity(intent);
	}
}
