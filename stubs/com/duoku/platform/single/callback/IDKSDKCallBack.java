/*
 * Stand-in for the billing/platform SDK's callback (a service that can't be had here): each
 * answer is a JSON string.
 */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
