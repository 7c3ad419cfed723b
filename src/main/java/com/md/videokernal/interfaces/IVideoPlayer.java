/*
 * Player control calls, from preparing playback through to releasing the player.
 */
package com.md.videokernal.interfaces;

public interface IVideoPlayer {
	void prepare();

	void pause();

	void stop();

	void release();
}
