/*
 * Runs the stimulate video inside a host activity. onCreate makes it full screen, inflates the
 * layout, then calls setView and setData. Back is swallowed, a pause closes the view and finishes
 * the host, and destroy releases the player.
 */
package com.md.videokernal.view.proxy;

import android.app.Activity;
import android.view.KeyEvent;

import com.md.videokernal.controler.InterstitialVideoControler;
import com.md.videokernal.interfaces.StimulateVideoController;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

public class StimulateVideoActivity extends ActivityProxy {

	StimulateVideoController iStimulateVideoControler = null;
	
	public StimulateVideoActivity(Activity activity) {
		super(activity);
	}

	public void onCreate() {
		super.onCreate();
		
		iStimulateVideoControler = new InterstitialVideoControler(getActivity());
		iStimulateVideoControler.setFullScreen();
		PluginResources resources = KernelManager.getInstance(getActivity()).getPluginResources();
		getActivity().setContentView(resources.inflateLayout("activity_stimulate_video"));
		iStimulateVideoControler.setView();
		// Unlike the standalone activity, no task-item check follows, so the host stays open
		// whatever setData finds.
		iStimulateVideoControler.setData();
	}

	protected void onDestroy() {
		super.onDestroy();
		iStimulateVideoControler.releaseMediaPlayer();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_HOME) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The view is closed before the host finishes, so leaving the screen ends playback.
		iStimulateVideoControler.setViewClosed();
		getActivity().finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
