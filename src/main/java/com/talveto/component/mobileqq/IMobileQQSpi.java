/*
 * Login backend operations: init with a listener, several login methods, auto-auth, logout and
 * state queries.
 */
package com.talveto.component.mobileqq;

/*
 * 处理游戏登陸
 */
public interface IMobileQQSpi {
	void init(IMobileQQListener cb);

	void showLoginWithQQ();
	
	void showLoginWithWeixin();
	
	void showLoginWithVisitor(String uid);
	
	void autoAuth();

	boolean isLogin();

	void logout();

	String getUid();
}
