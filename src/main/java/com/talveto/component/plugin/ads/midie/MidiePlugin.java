package com.talveto.component.plugin.ads.midie;

import com.talveto.component.DefaultPlugin;
import com.talveto.component.ads.AdsAgent;

/**
 * Hands the midie (rewarded video) ad service to AdsAgent when the plugins are inited.
 */
public class MidiePlugin extends DefaultPlugin {
	private AdsSpiMidieImpl adsSpi = new AdsSpiMidieImpl();

	@Override
	public String getName() {
		return "midie";
	}

	@Override
	public void init() {
		super.init();
		AdsAgent.getInstance().init(adsSpi);
	}
}
