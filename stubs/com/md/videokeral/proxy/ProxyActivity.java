// Stand-in for the plug-in loader's host activity (the loader is a host service, not part of this
// project): it builds the ActivityProxy whose class name is in the "proxy_class" extra and forwards
// the lifecycle, key and configuration calls to it.
package com.md.videokeral.proxy;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.md.videokernal.view.proxy.ActivityProxy;

import java.lang.reflect.Method;

public class ProxyActivity extends Activity {
	public static final String EXTRA_PROXY_CLASS = "proxy_class";

	private ActivityProxy mProxy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra(EXTRA_PROXY_CLASS);
		try {
			mProxy = (ActivityProxy) Class.forName(name).getConstructor(Activity.class).newInstance(this);
		} catch (Exception e) {
			Log.e("ProxyActivity", "cannot build " + name, e);
			finish();
			return;
		}
		mProxy.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		forward("onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forward("onDestroy");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mProxy != null && mProxy.onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mProxy != null) {
			mProxy.onConfigurationChanged(newConfig);
		}
	}

	// onResume, onPause and onDestroy are protected in ActivityProxy; the loader reaches them
	// by reflection.
	private void forward(String method) {
		if (mProxy == null) {
			return;
		}
		try {
			Method m = ActivityProxy.class.getDeclaredMethod(method);
			m.setAccessible(true);
			m.invoke(mProxy);
		} catch (Exception e) {
			throw new RuntimeException(method, e);
		}
	}
}
