package com.talveto.component.notice;

import android.app.Activity;

/**
 * Local push notices: keeps the activity and the notice icon (-1: none given).
 */
public class LocalPush {
	private static Activity activity;
	private static int icoResourceId;

	public static void init(Activity activity, int icoResourceId) {
		LocalPush.activity = activity;
		LocalPush.icoResourceId = icoResourceId;
	}
}
