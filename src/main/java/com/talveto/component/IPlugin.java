package com.talveto.component;

import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

/**
 * A plugin that ComponentManager loads by class name (plugin.classes) and drives through the
 * activity's lifecycle.
 */
public interface IPlugin extends ILifecycle {

	public String getName();

	/** The user center this plugin offers, or null. */
	public IUserCenterSpi getUserCenter();

	/** The pay service this plugin offers, or null. */
	public IPaySpi getPay();
}
