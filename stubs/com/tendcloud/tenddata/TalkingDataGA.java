/*
 * Stand-in for the analytics SDK's entry point (a service that can't be had here): it logs every
 * call it is given under the tag "TalkingDataGA".
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataGA {
	private static final String TAG = "TalkingDataGA";

	public static void init(Context context, String channelId) {
		Log.i(TAG, "init channel=" + channelId);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity);
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity);
	}

	public static void onEvent(String eventId, Map<String, Object> eventData) {
		Log.i(TAG, "onEvent " + eventId + " " + eventData);
	}
}
