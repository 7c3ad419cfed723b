/*
 * Throttles pull requests: on each broadcast it starts SyncManager's pull unless the stored
 * last_pull_time is less than video_pull_interval minutes old (default 10).
 */
package com.md.videokernal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.sync.SyncManager;
import com.md.videokernal.ui.DateUtil;

import java.util.Date;

public final class PullDataReceiver extends BroadcastReceiver {

	private ReceiverRegistry registry;
	
	public PullDataReceiver(ReceiverRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		String date = CacheManager.getInstance(this.registry.context).getSetting("last_pull_time");
		if(!date.equals("")){
			registry.lastPullTime = DateUtil.parseDateTime(date);
			// Counts whole elapsed minutes. Example: a pull 7 minutes ago with interval 10 returns
			// early, while at 12 minutes it pulls; an empty last_pull_time pulls at once.
			long minutes = (new Date().getTime() - registry.lastPullTime.getTime()) / 60000;
			String intervalText = CacheManager.getInstance(this.registry.context).getSetting("video_pull_interval");
			int interval = Integer.parseInt(intervalText.equals("") ? "10" : intervalText);
			if(minutes < interval){
				return;
			}
		}
		SyncManager.getInstance(this.registry.context).startPull();
		
	}

}
