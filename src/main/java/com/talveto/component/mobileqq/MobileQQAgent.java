/*
 * Bridges native code and a pluggable login backend as a process-wide singleton. After init stores
 * the backend and hands itself to it as listener, it registers named native entry points. The
 * async ones start auto-auth, login or logout, and the sync ones return login state, support and
 * uid as strings. Results flow back the other way: the backend calls the listener methods here,
 * which pack their arguments into a JSONObject and fire the matching native callback
 * asynchronously with a null handler. Every delegating method reads mobileQQSpi, so init must run
 * before any of them.
 */
package com.talveto.component.mobileqq;

import android.util.Log;

import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.jni.NativeSyncListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileQQAgent implements IMobileQQListener {
	/**
	 * Created lazily by getInstance, which is synchronized so concurrent first calls share one
	 * instance.
	 */
	private static MobileQQAgent INSTANCE = null;

	public static synchronized MobileQQAgent getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MobileQQAgent();
		}
		return INSTANCE;
	}

	/**
	 * Set only by init and null until then, which is what isSupport reports.
	 */
	private IMobileQQSpi 	mobileQQSpi;

	private MobileQQAgent() {

	}

	public boolean isSupport() {
		return this.mobileQQSpi != null;
	}

	/**
	 * The backend gets this agent as its listener before any native name is registered, so it has
	 * a listener before native code can trigger it; a null qqSpi throws at the init call.
	 */
	public void init(IMobileQQSpi qqSpi) {
		this.mobileQQSpi = qqSpi;
		this.mobileQQSpi.init(this);

		Log.d("QQ Plugin", "MobileQQAgent::init" + Boolean.toString(isSupport()));

		// 注册native异步接口
		NativeInvoker.getInstance().addAsyncListener("mobileQQAutoAuth", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject jsParam, NativeAsyncCallback cb) {
				autoAuth();
			}

		});

		NativeInvoker.getInstance().addAsyncListener("mobileQQShowLoginWithVisitor", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject jsParam, NativeAsyncCallback cb) {
				// optString yields an empty string when visitorId is absent, so the backend
				// receives "" rather than null.
				String uid = jsParam.optString("visitorId");
				showLoginWithVisitor(uid);
			}

		});
		

		NativeInvoker.getInstance().addAsyncListener("mobileQQShowLoginWithQQ", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject jsParam, NativeAsyncCallback cb) {
				showLoginWithQQ();
			}

		});
		
		NativeInvoker.getInstance().addAsyncListener("mobileQQShowLoginWithWeixin", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject jsParam, NativeAsyncCallback cb) {
				showLoginWithWeixin();
			}

		});

		NativeInvoker.getInstance().addAsyncListener("mobileQQLogout", new NativeAsyncListener() {

			@Override
			public void onInvoke(JSONObject jsParam, NativeAsyncCallback cb) {
				logout();
			}

		});

		// 注册native同步接口
		NativeInvoker.getInstance().addSyncListener("mobileQQIsLogin", new NativeSyncListener() {

			@Override
			public String onInvoke(JSONObject jsParam) {
				// Sync results go back to native as text, e.g. "true" or "false".
				return Boolean.toString(isLogin());
			}

		});

		NativeInvoker.getInstance().addSyncListener("mobileQQIsSupport", new NativeSyncListener() {

			@Override
			public String onInvoke(JSONObject jsParam) {
				return Boolean.toString(isSupport());
			}

		});

		NativeInvoker.getInstance().addSyncListener("mobileQQGetUid", new NativeSyncListener() {

			@Override
			public String onInvoke(JSONObject jsParam) {
				String uid = getUid();
				// A null uid becomes "" so the native side always receives a string.
				if (uid == null) {
					uid = "";
				}
				return uid;
			}

		});
	}

	/**
	 * Like every delegating method below, this dereferences mobileQQSpi directly, so it throws if
	 * init has not run.
	 */
	public void autoAuth() {
		this.mobileQQSpi.autoAuth();
	}
	
	public void showLoginWithQQ() {
		this.mobileQQSpi.showLoginWithQQ();
	}
	
	public void showLoginWithWeixin() {
		this.mobileQQSpi.showLoginWithWeixin();
	}
	
	public void showLoginWithVisitor(String uid) {
		this.mobileQQSpi.showLoginWithVisitor(uid);
	}

	public boolean isLogin() {
		return this.mobileQQSpi.isLogin();
	}

	public void logout() {
		this.mobileQQSpi.logout();
	}

	public String getUid() {
		return this.mobileQQSpi.getUid();
	}

	@Override
	public void onInited(boolean isSuccess) {
		JSONObject jsObject = new JSONObject();
		try {
			// Booleans are sent as strings, e.g. isSuccess false becomes "false", matching the
			// sync replies.
			jsObject.put("isSuccess", Boolean.toString(isSuccess));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnInited", jsObject, null);
	}

	@Override
	public void onLogin(String uid, String userType) {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("uid", uid);
			jsObject.put("userType", userType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogin", jsObject, null);
	}
	
	@Override
	public void onAutoAuth(boolean isSuccess, String uid, String userType) {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("isSuccess", Boolean.toString(isSuccess));
			jsObject.put("uid", uid);
			jsObject.put("userType", userType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnAutoAuth", jsObject, null);
	}

	@Override
	public void onLoginCancel() {
		// Events with no data still send an empty JSON object rather than null.
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLoginCancel", new JSONObject(), null);
	}

	@Override
	public void onLogout() {
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogout", new JSONObject(), null);
	}

	@Override
	public void onLoginError(String msg) {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLoginError", jsObject, null);
	}

	@Override
	public void onLogoutError(String msg) {
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeInvoker.getInstance().invokeCppAsync("mobileQQOnLogoutError", jsObject, null);
	}
}
