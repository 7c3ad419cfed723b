/*
 * Forwards lifecycle and events statically to TalkingDataGA, all bound to ComponentManager's main
 * activity. MarketChannelConfigManager.initNative must run before init, or the channel name passed
 * is null.
 */
package com.talveto.component.stats.talkingdata;

import com.talveto.component.ComponentManager;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * Stats of the main activity and the game's events, sent to the analytics SDK.
 */
public class StatsCollectorTalkingDataImpl {

	public static void init() {
		TalkingDataGA.init(ComponentManager.getMainActivity(),
				MarketChannelConfigManager.getMarketChannelName());
	}

	public static void onResume() {
		TalkingDataGA.onResume(ComponentManager.getMainActivity());
	}

	public static void onPause() {
		TalkingDataGA.onPause(ComponentManager.getMainActivity());
	}

	public static void onEvent(String eventId) {
		TalkingDataGA.onEvent(eventId, null);
	}
}
