/*
 * Forwards any broadcast it receives to ApkDownloader.checkCache, using the context held by the
 * ReceiverRegistry that created it rather than the context passed to onReceive.
 */
package com.md.videokernal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.md.videokernal.download.ApkDownloader;

/**
 * 下载广播
 * */
public final class DownloadVideoReceiver extends BroadcastReceiver {

	private ReceiverRegistry registry;
	
	public DownloadVideoReceiver(ReceiverRegistry receiverRegistry){
		this.registry = receiverRegistry;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		ApkDownloader.getInstance(registry.context).checkCache();
	}

}
