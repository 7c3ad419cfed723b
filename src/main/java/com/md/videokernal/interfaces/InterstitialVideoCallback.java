/*
 * Calls a video screen's controller answers: its task, lifecycle hooks, show counting, layout and
 * player release.
 */
package com.md.videokernal.interfaces;

import com.md.videokernal.detail.DownloadTask;

public interface InterstitialVideoCallback {
	DownloadTask getTaskItem();

	void onCreate();

	void onRestart();

	void releaseMediaPlayer();

	void saveVideoShowCount();

	void setFullScreen();

	void setViewClosed();
}
