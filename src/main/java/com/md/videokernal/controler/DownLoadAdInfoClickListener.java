package com.md.videokernal.controler;

import android.view.View;

import com.md.videokernal.ui.ApkUtils;

/**
 * The app card's button: installs the APK when it is there, else downloads it and shows the
 * progress.
 */
final class DownLoadAdInfoClickListener implements View.OnClickListener {
	private final InterstitialVideoControler controler;

	DownLoadAdInfoClickListener(InterstitialVideoControler controler) {
		this.controler = controler;
	}

	@Override
	public void onClick(View v) {
		if (controler.isApkExist) {
			ApkUtils.install(controler.mContext, controler.mSaveFilePath + "/" + controler.task.getPkgName() + ".apk");
		} else {
			controler.saveDownLoadClickCount();
			controler.startDownLoad();
			controler.pbDownLoad.setMax(100);
			controler.pbDownLoad.setProgress(0);
			controler.pbDownLoad.setVisibility(View.VISIBLE);
			controler.tvPercent.setText("0%");
			controler.tvPercent.setVisibility(View.VISIBLE);
			controler.updateDownLoadProgress();
		}
	}
}
