/*
 * Stand-in for the billing/platform SDK (a service that can't be had here). It logs every call
 * under the tag "DKPlatform". init answers function_code 5001; the pay centre answers unpaid
 * (function_status_code 3015) unless a caller has set it paid (3010) with setPaid; exit asks the
 * player in a dialog and calls back only when the player confirms.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
	private static final String TAG = "DKPlatform";
	private static DKPlatform INSTANCE = null;
	private static boolean paid = false;

	public static synchronized DKPlatform getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DKPlatform();
		}
		return INSTANCE;
	}

	/** What the pay centre answers from now on: paid or not. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void init(Activity activity, boolean isLandscape, DKPlatformSettings.SdkMode mode,
			Object settings, Object extra, IDKSDKCallBack callback) {
		Log.i(TAG, "init " + mode);
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		Log.i(TAG, "bdgameInit");
		callback.onResponse("{}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object a, Object b,
			Object c, Object d, IDKSDKCallBack callback) {
		Log.i(TAG, "invokePayCenterActivity " + props + " paid=" + paid);
		callback.onResponse("{\"function_status_code\":" + (paid ? 3010 : 3015) + "}");
	}

	public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
		Log.i(TAG, "bdgameExit");
		new AlertDialog.Builder(activity).setMessage("Exit?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onResponse("{}");
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "resumeBaiduMobileStatistic (does nothing)");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.i(TAG, "pauseBaiduMobileStatistic (does nothing)");
	}

	public void stopSuspenstionService(Activity activity) {
		Log.i(TAG, "stopSuspenstionService (does nothing)");
	}
}
