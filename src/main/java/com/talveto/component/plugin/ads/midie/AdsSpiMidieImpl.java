/*
 * Video ad provider: init records the main activity and initialises Entry, then showAds and
 * showPush both run playVideo, which reports the outcome to the caller's callback.
 */
package com.talveto.component.plugin.ads.midie;

import android.app.Activity;
import android.util.Log;

import com.md.videokernal.Entry;
import com.md.videokernal.interfaces.OnPlayListenner;
import com.talveto.component.ComponentManager;
import com.talveto.component.ads.IAdsCallback;
import com.talveto.component.ads.IAdsSpi;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;

public class AdsSpiMidieImpl implements IAdsSpi {

	static String ADLOG = "videoadlog~~~~~";
	private Activity activity;

	private void playVideo(final IAdsCallback cb) {
		// When no video can play, failure is reported immediately and no stats event is logged.
		if (Entry.isCanPlay(this.activity)) {
			StatsCollectorTalkingDataImpl.onEvent("ads->md");
           Entry.playStimulateVideo(false,new OnPlayListenner(){

			@Override
			public void onPlayFinish() {
				Log.w(ADLOG, "onPlayFinish~~~~~~");
				cb.callback(true, "", "");
				StatsCollectorTalkingDataImpl.onEvent("ads->md->ok");
				
			}

			@Override
			public void onPlayFail(String reason) {
				Log.w(ADLOG, "onPlayFail~~~~~~");
				handleFailed(cb);
				StatsCollectorTalkingDataImpl.onEvent("ads->md->fail");
			}

			// A download action counts as success, the same as a finished play, but logs its own
			// stats event.
			@Override
			public void onDownloadAction() {
				Log.w(ADLOG, "onDownloadAction~~~~~~");
				cb.callback(true, "", "");
				StatsCollectorTalkingDataImpl.onEvent("ads->md->download");
			}});
		} else {
			this.handleFailed(cb);

		}

	}

	@Override
	public void showAds(IAdsCallback cb) {
		this.playVideo(cb);
	}

	@Override
	public void showPush(IAdsCallback cb) {
		this.showAds(cb);
	}

	@Override
	public void checkRewards(IAdsCallback cb) {

	}

	/**
	 * Failure is always reported as false with two empty strings, on both the cannot-play and
	 * play-fail paths.
	 */
	private void handleFailed(IAdsCallback cb) {
		cb.callback(false, "", "");
	}

	@Override
	public void init() {
		this.activity = ComponentManager.getMainActivity();
		Entry.init(activity);
	}

}
