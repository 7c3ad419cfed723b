/*
 * Shows an image screen: it inflates "activity_show_img" from the plugin resources and binds a
 * ShowImgControler to this activity, which it keeps as an ApkDetailsListener.
 */
package com.md.videokernal.view;

import android.app.Activity;
import android.os.Bundle;

import com.md.videokernal.controler.ShowImgControler;
import com.md.videokernal.interfaces.ApkDetailsListener;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

public class ShowImgActivity extends Activity {

	
	private ApkDetailsListener iShowImgControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PluginResources resources = KernelManager.getInstance(this).getPluginResources();
		setContentView(resources.inflateLayout("activity_show_img"));
		iShowImgControler = new ShowImgControler(this);
	}

	
}
