package com.md.videokernal.view;

import android.app.Activity;
import android.os.Bundle;

import com.md.videokernal.controler.ApkDetailsInfoControler;
import com.md.videokernal.interfaces.ApkDetailsListener;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

/**
 * APK detail page of a task, opened with its "task_id" extra. The controller fills it once the
 * layout is in place.
 */
public class ApkDetailsInfoActivity extends Activity {

	private ApkDetailsListener iApkDetailsInfoControler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PluginResources resources = KernelManager.getInstance(this).getPluginResources();
		setContentView(resources.inflateLayout("activity_apk_details_info"));
		iApkDetailsInfoControler = new ApkDetailsInfoControler(this);
	}

}
