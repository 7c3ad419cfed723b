package com.md.videokernal.controler;

import android.view.View;

import com.md.videokernal.ui.ApkUtils;

import java.io.File;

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
			// The verified file is <pkg>.apk; one downloaded while the screen is open still
			// carries its task id.
			File apk = new File(controler.mSaveFilePath + "/" + controler.task.getPkgName() + ".apk");
			if (!apk.exists()) {
				apk = new File(controler.mSaveFilePath + "/" + controler.task.getTaskId() + "_"
						+ controler.task.getPkgName() + ".apk");
			}
			ApkUtils.install(controler.mContext, apk.getAbsolutePath());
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
