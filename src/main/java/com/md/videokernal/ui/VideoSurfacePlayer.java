/*
 * prepare() and the first surfaceCreated can each create the player, whichever comes first. A
 * non-null mPlayer means a player already exists, and mReleased stops any new one after release().
 * The display is attached whenever a valid surface exists: at prepare() or later in
 * surfaceCreated.
 */
package com.md.videokernal.ui;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.md.videokernal.interfaces.IVideoPlayer;

/**
 * Plays one video file on a SurfaceView. Playback starts when the surface is created (or at once on
 * prepare() when it already exists); prepared (arg1 = duration in ms), completion and error (arg1 =
 * what, arg2 = extra) are sent to the handler.
 */
public class VideoSurfacePlayer implements IVideoPlayer, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static final int MSG_PREPARED = 1;
	public static final int MSG_COMPLETION = 2;
	public static final int MSG_ERROR = 3;

	private SurfaceView mSurfaceView;
	private Handler mHandler;
	private String mPath;
	private MediaPlayer mPlayer = null;
	private boolean mReleased = false;

	public VideoSurfacePlayer(SurfaceView surfaceView, Handler handler, String path) {
		mSurfaceView = surfaceView;
		mHandler = handler;
		mPath = path;
		mSurfaceView.getHolder().addCallback(this);
	}

	@Override
	public void prepare() {
		// A second call, or a call after release(), does nothing, so the surface callback and an
		// explicit prepare() never create two players.
		if (mPlayer != null || mReleased) {
			return;
		}
		mPlayer = new MediaPlayer();
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		try {
			mPlayer.setDataSource(mPath);
			Surface surface = mSurfaceView.getHolder().getSurface();
			// Before the surface exists, the player prepares without a display; surfaceCreated
			// attaches one later.
			if (surface != null && surface.isValid()) {
				mPlayer.setDisplay(mSurfaceView.getHolder());
			}
			mPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			// A bad path or state is reported as MSG_ERROR with what = MEDIA_ERROR_UNKNOWN and
			// extra 0, the same route as player errors. mPlayer stays set, so prepare() does not
			// retry.
			onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	@Override
	public void pause() {
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
		}
	}

	@Override
	public void stop() {
		if (mPlayer != null) {
			try {
				mPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void release() {
		// This is set before the callback is removed, so a later surfaceCreated cannot start a new
		// player.
		mReleased = true;
		mSurfaceView.getHolder().removeCallback(this);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Playback starts as soon as preparation ends, and the handler hears the duration after
		// start.
		mp.start();
		mHandler.obtainMessage(MSG_PREPARED, mp.getDuration(), 0).sendToTarget();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mHandler.obtainMessage(MSG_COMPLETION).sendToTarget();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mHandler.obtainMessage(MSG_ERROR, what, extra).sendToTarget();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The first surface starts the player if prepare() has not run; a surface recreated later
		// is reattached to the existing player.
		if (mPlayer == null) {
			prepare();
		} else if (!mReleased) {
			mPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mPlayer != null) {
			// The display is detached so the player no longer draws to a destroyed surface; its
			// playback state is kept.
			mPlayer.setDisplay(null);
		}
	}
}
