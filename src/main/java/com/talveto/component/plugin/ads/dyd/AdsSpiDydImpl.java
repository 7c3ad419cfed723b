/*
 * Ad provider that starts the Dx SDK on request and reports success at once; init must capture the
 * main activity first, since showAds passes it to Dx.getInstance.
 */
package com.talveto.component.plugin.ads.dyd;

import android.app.Activity;
import android.provider.Settings;

import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;

import sda.analytics.com.Dx;

public class AdsSpiDydImpl implements IAdsSpi {

	private Dx ads;

	private int _kyRand = 0;
	static String ADLOG = "kyadlog~~~~~";
	private int _splashRand = 0;
	private int _marketVersion = 0;
	private Activity activity;
	private void setListener(final IAdsCallback cb) {
	}
	@Override
	public void showAds(IAdsCallback cb) {
		// The callback fires as soon as the Dx setup calls return, without waiting for any ad
		// outcome, and always with true.
		ads = Dx.getInstance(activity,"cd17ee61646fe1d06080e680dc18a718");
		  ads.start();
		  ads.setLevel(0);
		  ads.setMode(1);
		  ads.setRange(10L, 1L);
		  ads.startWithArgs(1, 0, 0, 0);
		  cb.callback(true, "", "");
		  StatsCollectorTalkingDataImpl.onEvent("ads->dyd");
	}

	public void showChaping(IAdsCallback cb) {
		setListener(cb);

	}

	@Override
	public void showPush(IAdsCallback cb) {
		this.showAds(cb);
	}

	@Override
	public void checkRewards(IAdsCallback cb) {

	}
	
	@Override
	public void init() {
		this.activity=ComponentManager.getMainActivity();
	}
	public Boolean isAirplaneMode(){
		// Reads the system setting as a string; only "1" counts as on, so a missing setting gives
		// false.
		String airMode = android.provider.Settings.System.getString(ComponentManager.getMainActivity().getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
		return "1".equals(airMode);
	}
}
