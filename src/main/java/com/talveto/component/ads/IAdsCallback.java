package com.talveto.component.ads;

/**
 * The answer of an ad service: whether it succeeded, a message, and any data.
 */
public interface IAdsCallback {
	void callback(boolean isSuccess, String msg, String data);
}
