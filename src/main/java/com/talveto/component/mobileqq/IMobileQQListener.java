/*
 * Callbacks a login backend raises for init, login, cancel, errors, logout and automatic
 * authentication results.
 */
package com.talveto.component.mobileqq;

/*
 * 处理游戏登陸
 */
public interface IMobileQQListener {
	void onInited(boolean isSuccess);

	void onLogin(String uid, String userType);

	void onLoginCancel();

	void onLoginError(String msg);

	void onLogout();

	void onLogoutError(String msg);
	
	void onAutoAuth(boolean isSuccess, String uid, String userType);
}
