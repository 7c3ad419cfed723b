/*
 * init registers the one "pay" bridge listener. It turns each call's arguments into a PayInfo and
 * forwards the service's answer, wrapped by NativeInvoker.resultOf, to the game.
 */
package com.talveto.component.pay;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import org.json.JSONObject;

/**
 * Passes the game's "pay" calls ({"productId", "productName", "price"}) on to the IPaySpi and
 * answers the game with {"isSuccess", "msg", "data"}.
 */
public class PayAgent {
	private static PayAgent INSTANCE = null;

	public static synchronized PayAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new PayAgent();
		}
		return INSTANCE;
	}

	private IPaySpi paySpi;

	private PayAgent() {
	}

	public void init(IPaySpi spi) {
		// The listener reads this field on each call, so the service from a later init is the one
		// used.
		this.paySpi = spi;

		NativeInvoker.getInstance().addAsyncListener("pay", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject args, final NativeAsyncCallback callback) {
				// optString gives "" for a missing key, so a call without a price yields a PayInfo
				// whose getPrice() throws.
				PayInfo payInfo = new PayInfo(args.optString("productId"),
						args.optString("productName"), args.optString("price"));
				paySpi.pay(payInfo, new IPayCallback() {

					@Override
					public void callback(boolean isSuccess, String msg, String data) {
						callback.onInvoke(NativeInvoker.resultOf(isSuccess, msg, data));
					}
				});
			}
		});
	}
}
