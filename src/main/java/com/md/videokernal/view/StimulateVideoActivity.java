/*
 * Standalone activity that plays a full-screen stimulate video through an
 * InterstitialVideoControler. The controller is built and set full screen before the layout is
 * inflated, then setView and setData run on that layout. onDestroy releases the media player.
 */
package com.md.videokernal.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.md.videokernal.controler.InterstitialVideoControler;
import com.md.videokernal.interfaces.StimulateVideoController;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

public class StimulateVideoActivity extends Activity {

	
	StimulateVideoController iStimulateVideoControler = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		iStimulateVideoControler = new InterstitialVideoControler(this);
		iStimulateVideoControler.setFullScreen();
		PluginResources resources = KernelManager.getInstance(this).getPluginResources();
		setContentView(resources.inflateLayout("activity_stimulate_video"));
		iStimulateVideoControler.setView();
		iStimulateVideoControler.setData();
		// If setData leaves no task item, the activity closes at once.
		if(iStimulateVideoControler.getTaskItem() == null) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		iStimulateVideoControler.releaseMediaPlayer();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so back never closes the video.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
