package com.talveto.component.ads;

/**
 * An ad service; each call answers through its callback.
 */
public interface IAdsSpi {
	void init();

	void showAds(IAdsCallback cb);

	void showPush(IAdsCallback cb);

	void checkRewards(IAdsCallback cb);
}
