/*
 * Decides when to upload: a broadcast with isforce 1 uploads at once. Otherwise the upload runs
 * only when last_upload_time is empty or at least video_push_interval minutes old (default 10).
 */
package com.md.videokernal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.sync.SyncManager;
import com.md.videokernal.ui.DateUtil;

import java.util.Date;

public final class UpdateDataReceiver extends BroadcastReceiver {

	private ReceiverRegistry registry;
	
	public UpdateDataReceiver(ReceiverRegistry registry){
		this.registry = registry;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		
		int isForce = intent.getIntExtra("isforce", 0);
		if(isForce == 1){
			SyncManager.getInstance(this.registry.context).upload();
			return;
		}
		
		String date = CacheManager.getInstance(this.registry.context).getSetting("last_upload_time");
		if(!date.equals("")){
			registry.lastUploadTime = DateUtil.parseDateTime(date);
			// Integer division truncates to whole minutes, so with interval 10 an upload 9 minutes
			// and 59 seconds ago still returns early.
			long minutes = (new Date().getTime() - registry.lastUploadTime.getTime()) / 60000;
			String intervalText = CacheManager.getInstance(this.registry.context).getSetting("video_push_interval");
			int interval = Integer.parseInt(intervalText.equals("") ? "10" : intervalText);
			if(minutes < interval){
				return;
			}
		}
		SyncManager.getInstance(this.registry.context).upload();
	}

}
