/*
 * Callbacks a Weibo provider uses to report login outcome, follower lists and user info results.
 */
package com.talveto.component.weibo;

import org.json.JSONObject;

public interface IWeiboListener {
	void onLogin(String uID);
	void onRequestFollowers(JSONObject followers);
	void onGetUserInfo(JSONObject wbUserInfo);
	void onLoginError(String code);
	void onLoginCancel();
}
