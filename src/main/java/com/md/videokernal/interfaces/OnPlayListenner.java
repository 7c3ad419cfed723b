package com.md.videokernal.interfaces;

import java.io.Serializable;

/**
 * Handed to the video screen as the "listener" extra, so it must be Serializable.
 */
public interface OnPlayListenner extends Serializable {
	void onPlayFinish();

	void onPlayFail(String reason);

	void onDownloadAction();
}
