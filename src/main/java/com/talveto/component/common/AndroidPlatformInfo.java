package com.talveto.component.common;

import android.app.Activity;

/**
 * Platform information of the main activity.
 */
public class AndroidPlatformInfo {
	private static Activity activity;

	public static void init(Activity activity) {
		AndroidPlatformInfo.activity = activity;
	}
}
