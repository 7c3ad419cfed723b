/*
 * Fills the viewer's image container from its constructor. Each comma-separated address gets one
 * ImageView that is as wide as the screen and as tall as the container, and the address is passed
 * to the image loader. A null url adds nothing.
 */
package com.md.videokernal.showimg;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.md.videokernal.ui.ImageLoaderHelper;

/**
 * Fills the image viewer: one image per comma-separated address, each as wide as the screen.
 */
public final class ShowImgData {

	public ShowImgData(ShowImgUiManager ui, String url, Context context) {
		if (url == null) {
			return;
		}
		LinearLayout container = ui.getImageContainer();
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Addresses are not trimmed, so "a, b" passes " b" to the loader with its space; an empty
		// string still adds one view.
		for (String imageUrl : url.split(",")) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(imageView, new LinearLayout.LayoutParams(width,
					LinearLayout.LayoutParams.MATCH_PARENT));
			ImageLoaderHelper.create(context).displayImage(imageUrl, imageView);
		}
	}
}
