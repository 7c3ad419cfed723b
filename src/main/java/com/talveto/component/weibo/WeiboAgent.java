/*
 * Bridges native code and a Weibo provider in both directions. Native async calls named
 * weiboLogin, weiboRequestFollowers and weiboGetUserInfo, registered in init, are forwarded to the
 * provider. The provider's results come back through the listener methods, which pass them to
 * native code under matching weiboOn names with no callback. One shared instance holds the
 * provider, so init must run before any request method, or weiboSpi is null.
 */
package com.talveto.component.weibo;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiboAgent implements IWeiboListener{
	private static WeiboAgent m_sInstance;
	private IWeiboSpi weiboSpi;
	
	private WeiboAgent() {}
	
	/**
	 * Synchronized so concurrent first calls cannot create two instances; creation is lazy.
	 */
	public static synchronized WeiboAgent getInstance() {
		if (m_sInstance == null) {
			m_sInstance = new WeiboAgent();
		}
		
		return m_sInstance;
	}
	
	/**
	 * 初始化WeiboAgent
	 * @param pSpi
	 */
	public void init(IWeiboSpi pSpi) {
		this.weiboSpi = pSpi;
		// Registers this agent as the listener before the native handlers are added, so results
		// from any request reach native code.
		this.weiboSpi.init(this);
		
		NativeInvoker.getInstance().addAsyncListener("weiboLogin", new NativeAsyncListener() {
			
			@Override
			public void onInvoke(JSONObject params, NativeAsyncCallback callback) {
				// The params and callback are ignored here and in the other two handlers; each
				// only starts the matching provider call.
				showLogin();
			}
		});
		
		NativeInvoker.getInstance().addAsyncListener("weiboRequestFollowers", new NativeAsyncListener() {
			
			@Override
			public void onInvoke(JSONObject params, NativeAsyncCallback callback) {
				requestFollowers();
			}
		});
		
		NativeInvoker.getInstance().addAsyncListener("weiboGetUserInfo", new NativeAsyncListener() {
			
			@Override
			public void onInvoke(JSONObject params, NativeAsyncCallback callback) {
				getUserInfo();
			}
		});
	}
	
	/**
	 * 显示登陆界面
	 */
	public void showLogin() {
		this.weiboSpi.login();
	}
	
	/**
	 * 请求关注
	 */
	public void requestFollowers() {
		this.weiboSpi.getFollowers();
	}
	
	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		this.weiboSpi.getUserInfo();
	}
	
	/**
	 * 登陆回调
	 * @param pUID 用户ID
	 */
	public void onLogin(String pUID) {
		JSONObject params = new JSONObject();
		try {
			// Wraps the user ID under key uid; if put throws, the error is printed and the object
			// is still sent.
			params.put("uid", pUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeInvoker.getInstance().invokeCppAsync("weiboOnLogin", params, null);
	}
	
	/**
	 * 请求关注回调
	 * @param pJsoFollowers 关注列表
	 */
	public void onRequestFollowers(JSONObject pJsoFollowers) {
		NativeInvoker.getInstance().invokeCppAsync("weiboOnRequestFollowers", pJsoFollowers, null);
	}
	
	/**
	 * 获取用户信息回调
	 * @param pWbUserInfo
	 */
	public void onGetUserInfo(JSONObject pWbUserInfo) {
		NativeInvoker.getInstance().invokeCppAsync("weiboOnGetUserInfo", pWbUserInfo, null);
	}
	
	/**
	 * 登陆错误回调
	 * @param pCode 错误代码
	 */
	public void onLoginError(String pCode) {
		JSONObject params = new JSONObject();
		try {
			params.put("code", pCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NativeInvoker.getInstance().invokeCppAsync("weiboOnLoginError", params, null);
	}
	
	/**
	 * 登陆取消回调
	 */
	public void onLoginCancel() {
		NativeInvoker.getInstance().invokeCppAsync("weiboOnLoginCancel", new JSONObject(), null);
	}
}
