package com.md.videokernal.interfaces;

import com.md.videokernal.detail.SimpleItem;
import com.md.videokernal.detail.WrappedItem;

/**
 * Builds the video item a controller plays: the title is the video file's path, the count the
 * task type.
 */
public class VideoFactory {
	public WrappedItem createVideo(String path, int type) {
		return new WrappedItem(new SimpleItem(path, type));
	}
}
