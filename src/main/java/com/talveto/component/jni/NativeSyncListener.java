package com.talveto.component.jni;

import org.json.JSONObject;

/**
 * A Java handler that the game's C++ side calls by name and waits for.
 */
public interface NativeSyncListener {
	String onInvoke(JSONObject args);
}
