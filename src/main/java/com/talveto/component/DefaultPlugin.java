/*
 * Each plugin method here is a no-op or a neutral answer, so a subclass overrides only what it
 * offers. getName is left to the subclass.
 */
package com.talveto.component;

import android.content.Intent;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * Base of the plugins: offers nothing, does nothing, and agrees to exit.
 */
public abstract class DefaultPlugin implements IPlugin {

	@Override
	public IUserCenterSpi getUserCenter() {
		return null;
	}

	@Override
	public IPaySpi getPay() {
		return null;
	}

	@Override
	public void init() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public Boolean onExit() {
		// A true answer does not hold back the exit.
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}
}
