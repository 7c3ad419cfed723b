/*
 * Base for proxies that run screens inside a host Activity. Every lifecycle hook is an empty
 * default for subclasses to override, and onKeyDown returns false, meaning the key was not
 * handled.
 */
package com.md.videokernal.view.proxy;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

public abstract  class ActivityProxy {

	private Activity mActivity = null;
	
	public ActivityProxy(Activity activity) {
		mActivity = activity;
	}
	
	protected Activity getActivity() {
		return mActivity;
	}
	
	public void onCreate() {
	}
	
	public void onConfigurationChanged(Configuration newConfig){
		
	}
	
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		return false;
	}
	
	protected void onPause() {
		
	}
	
	protected void onResume() {
		
	}
	
	protected void onDestroy() {
		
	}
}
