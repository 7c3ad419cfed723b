/*
 * init must come first: it stores the ad service, calls its init, then registers one async bridge
 * listener for each of the three names. Each bridge call builds a fresh IAdsCallback that wraps
 * the service's answer with NativeInvoker.resultOf and hands it to that call's callback.
 */
package com.talveto.component.ads;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.talveto.component.ComponentManager;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import org.json.JSONObject;

/**
 * Passes the game's "showAds", "showPush" and "checkRewards" calls on to the IAdsSpi and answers
 * the game with {"isSuccess", "msg", "data"}.
 */
public class AdsAgent {
	private static AdsAgent INSTANCE = null;

	/**
	 * A lazy singleton; synchronized so two threads cannot create two instances.
	 */
	public static synchronized AdsAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new AdsAgent();
		}
		return INSTANCE;
	}

	private IAdsSpi adsSpi;

	private AdsAgent() {
	}

	public void init(IAdsSpi spi) {
		this.adsSpi = spi;
		// A second init replaces the service, and registering again replaces the earlier listeners
		// under the same names.
		this.adsSpi.init();

		addAdsListener("showAds");
		addAdsListener("showPush");
		addAdsListener("checkRewards");
	}

	private void addAdsListener(final String name) {
		NativeInvoker.getInstance().addAsyncListener(name, new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject args, final NativeAsyncCallback callback) {
				IAdsCallback cb = new IAdsCallback() {

					@Override
					public void callback(boolean isSuccess, String msg, String data) {
						// Each service answer is forwarded as it arrives; the game gets nothing
						// until the service calls back.
						callback.onInvoke(NativeInvoker.resultOf(isSuccess, msg, data));
					}
				};
				// The name captured at registration picks the call; any name other than the first
				// two goes to checkRewards.
				if (name.equals("showAds")) {
					adsSpi.showAds(cb);
				} else if (name.equals("showPush")) {
					adsSpi.showPush(cb);
				} else {
					adsSpi.checkRewards(cb);
				}
			}
		});
	}

	/** The app's versionCode (0 if the package can't be read). */
	public int getVersionCode() {
		Activity activity = ComponentManager.getMainActivity();
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("AdsAgent", "package not found", e);
			return 0;
		}
	}
}
