package com.talveto.component.plugin.ads.dyd;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;

/**
 * Hands the dyd ad service to AdsAgent when the plugins are inited.
 */
public class DydPlugin extends DefaultPlugin {
	private AdsSpiDydImpl adsSpi = new AdsSpiDydImpl();

	@Override
	public String getName() {
		return "dyd";
	}

	@Override
	public void init() {
		super.init();
		AdsAgent.getInstance().init(adsSpi);
	}
}
