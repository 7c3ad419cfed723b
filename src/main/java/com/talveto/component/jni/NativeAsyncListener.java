package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * A Java handler that the game's C++ side calls by name; it answers later through the callback.
 */
public interface NativeAsyncListener {
	void onInvoke(JSONObject args, NativeAsyncCallback callback);
}
