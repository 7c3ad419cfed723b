/*
 * Handles progress messages on the main looper; a message with what 0 carries an Integer percent
 * from ProgressPoller. It moves the bar, shows the percent, and then either schedules the next
 * poll or closes the page once the bar's maximum is reached.
 */
package com.md.videokernal.detail;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Callback for download progress updates
 */
final class DownloadProgressCallback
implements Handler.Callback
{
	private ApkDetailPage detailPage;

	/**
	 * Constructor
	 * 
	 * @param apkDetailPage
	 */
	DownloadProgressCallback(ApkDetailPage apkDetailPage) {
		this.detailPage = apkDetailPage;
	}

	@Override
	public final boolean handleMessage(Message message)
	{
		switch (message.what) {
		// 当收到进度更新信息的时候
		case 0:
			int progress = (Integer) message.obj;
			detailPage.progressBar.setProgress(progress);
			detailPage.percentText.setVisibility(View.VISIBLE);
			// A progress of 0 keeps the earlier text. For example, 30 shows a green 30% and 75
			// shows a white 75%.
			if (progress > 0) {
				// 根据进度切换文字颜色
				if (progress < 50) {
					detailPage.percentText.setTextColor(0xFF21C451);
				} else {
					detailPage.percentText.setTextColor(0xFFFFFFFF);
				}
				detailPage.percentText.setText(progress + "%");
			}
			// 如果还未完成，继续循环
			if (progress < detailPage.progressBar.getMax()) {
				detailPage.pollProgress();
			} else {
				detailPage.closePage();
			}
			break;
		}
		return false;
	}
}
