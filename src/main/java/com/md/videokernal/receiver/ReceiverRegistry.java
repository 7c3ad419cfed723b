/*
 * Creates the app's four receivers and registers them: pull, update and download listen for the
 * app's own custom actions, and the package receiver for system package events. lastPullTime and
 * lastUploadTime are static, so all instances share them, and the pull and update receivers write
 * them.
 */
package com.md.videokernal.receiver;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;

import java.util.Date;

/**
 * 广播管理类
 * 上传和拉取的广播可以是定时发出的，但是真正执行的时候，如果小于设置的规定间隔时间内，不执行
 * **/
public final class ReceiverRegistry {
	
	private PullDataReceiver pullDataReceiver = null;
	private UpdateDataReceiver updateDataReceiver = null;
    private DownloadVideoReceiver downloadVideoReceiver = null;//下载广播
    private PackageReceiver packageReceiver = null;//安装卸载广播
	/**
	 * Package-private so the receivers can reach the context they hand to their managers.
	 */
	Context context;
	
	public ReceiverRegistry(Context context){
		this.context = context;
		pullDataReceiver = new PullDataReceiver(this);
		updateDataReceiver = new UpdateDataReceiver(this);
        downloadVideoReceiver = new DownloadVideoReceiver(this);
        packageReceiver = new PackageReceiver();
	}
	
	static Date lastPullTime = null;
	static Date lastUploadTime = null;

	
	public final void registerReceivers() {
		registerPrivateReceiver(pullDataReceiver, new IntentFilter("pull_data_action"));
		registerPrivateReceiver(updateDataReceiver, new IntentFilter("update_data_action"));
        registerPrivateReceiver(downloadVideoReceiver, new IntentFilter("download_video_action"));
        packageReceiver.createAndRegister(context);
	}

	private void registerPrivateReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From Android 13, a receiver registered at run time can be given an export flag;
		// RECEIVER_NOT_EXPORTED limits these custom actions to broadcasts from the app itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}
}
