package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * Carries one asynchronous result across the bridge.
 */
public interface NativeAsyncCallback {
	void onInvoke(JSONObject result);
}
