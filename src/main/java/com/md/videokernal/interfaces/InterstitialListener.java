/*
 * Callbacks from an interstitial: a task's image changed, or an entry was clicked.
 */
package com.md.videokernal.interfaces;

import com.md.videokernal.detail.DownloadTask;

public interface InterstitialListener {
	void onChangeSuccess(int taskId, String imgUrl);

	void onClick(DownloadTask entry);
}
