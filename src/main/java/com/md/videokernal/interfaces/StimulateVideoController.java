/*
 * Steps a rewarded video controller exposes: screen setup, binding views and data, its task, and
 * teardown.
 */
package com.md.videokernal.interfaces;

import com.md.videokernal.detail.DownloadTask;

public interface StimulateVideoController {
	void setFullScreen();

	void setView();

	void setData();

	DownloadTask getTaskItem();

	void releaseMediaPlayer();

	void setViewClosed();
}
