package com.md.videokernal.showimg;

import android.app.Activity;
import android.widget.LinearLayout;

import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;
import com.md.videokernal.ui.ViewFinder;

/**
 * Views of the image viewer. Build it after the activity's layout "activity_show_img" is set.
 */
public final class ShowImgUiManager {
	private LinearLayout imageContainer = null; // 图片行

	public ShowImgUiManager(Activity activity) {
		PluginResources resources = KernelManager.getInstance(activity).getPluginResources();
		imageContainer = (LinearLayout) new ViewFinder(activity).findView(resources
				.getResourceIds().getViewId("ll_show_img"));
	}

	public final LinearLayout getImageContainer() {
		return imageContainer;
	}
}
