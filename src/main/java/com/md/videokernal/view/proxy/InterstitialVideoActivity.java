/*
 * Runs a full-screen interstitial video inside a host activity. onCreate builds the controller,
 * sets full screen, inflates the plugin layout and then calls the controller's onCreate. The back
 * key is swallowed, a pause closes the view and finishes the host, and destroy releases the media
 * player.
 */
package com.md.videokernal.view.proxy;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.md.videokernal.controler.InterstitialVideoControler;
import com.md.videokernal.interfaces.InterstitialVideoCallback;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

public class InterstitialVideoActivity extends ActivityProxy {

	private InterstitialVideoCallback iInterstitialVideoControler = null;
	
	public InterstitialVideoActivity(Activity activity) {
		super(activity);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Both orientation branches are empty, so rotation changes nothing beyond the base no-op.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){    
			// 当前为横屏， 在此处添加额外的处理代码    
		}    
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){   
			// 当前为竖屏， 在此处添加额外的处理代码 
		}  
	}
	
	public void onCreate() {
		super.onCreate();
		
		iInterstitialVideoControler = new InterstitialVideoControler(getActivity());
		iInterstitialVideoControler.setFullScreen();
		PluginResources resources = KernelManager.getInstance(getActivity()).getPluginResources();
		getActivity().setContentView(resources.inflateLayout("activity_interstitial_video"));
		iInterstitialVideoControler.onCreate();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		iInterstitialVideoControler.releaseMediaPlayer();
	}

	@Override
	public boolean  onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Consuming back keeps the user from leaving the video with it.
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_HOME) 
			return false;
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Any pause, such as switching apps, closes the video view and finishes the host, so the
		// video is never resumed.
		iInterstitialVideoControler.setViewClosed();
		getActivity().finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}
}
