/*
 * Opens the image screen: the context must be an Activity, and its "imgUrl" intent extra goes with
 * a new ShowImgUiManager into ShowImgData.
 */
package com.md.videokernal.controler;

import android.app.Activity;
import android.content.Context;

import com.md.videokernal.interfaces.ApkDetailsListener;
import com.md.videokernal.showimg.ShowImgData;
import com.md.videokernal.showimg.ShowImgUiManager;

public class ShowImgControler implements ApkDetailsListener {
	private ShowImgUiManager showImgUIManager = null;
	private ShowImgData showImgData = null;
	private Activity mActivity;

	public ShowImgControler(Context context) {
		mActivity = (Activity) context;
		showImgUIManager = new ShowImgUiManager(mActivity);
		String url = mActivity.getIntent().getStringExtra("imgUrl");
		showImgData = new ShowImgData(showImgUIManager, url, context);
	}

}
