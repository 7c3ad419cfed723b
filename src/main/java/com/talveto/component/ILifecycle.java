/*
 * Lifecycle callbacks an implementer receives: init once, pause, resume and destroy with the
 * activity, onExit returning a Boolean, plus activity results and new intents.
 */
package com.talveto.component;

import android.content.Intent;

public interface ILifecycle {

	
	/**
	 * 生命周期方法，初始化时调用。
	 */
	public void init();
	
	/**
	 * 生命周期方法，在activity onPause时调用。
	 */
	public void onPause();
	
	/**
	 * 生命周期方法，在activity onResume时调用。
	 */
	public void onResume();
	
	/**
	 * 生命周期方法，在activity onDestroy时调用。
	 */
	public void onDestroy();
	
	/**
	 * 生命周期方法，退出游戏时调用。
	 */
	public Boolean onExit();
	
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);
	
}
