/*
 * Operations a Weibo provider exposes; init receives the listener that later gets each result.
 */
package com.talveto.component.weibo;

public interface IWeiboSpi {
	void init(IWeiboListener listener);
	void login();
	void getFollowers();
	void getUserInfo();
}
