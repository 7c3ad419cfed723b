/*
 * Forwards each lifecycle step to ComponentManager, handing it this activity and a new
 * GLSurfaceView at creation.
 */
package com.talveto.virtualmall.bd;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.talveto.component.ComponentManager;

/**
 * The game's main activity: the engine's view and the component framework's lifecycle.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ComponentManager.init(this, new GLSurfaceView(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ComponentManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ComponentManager.onPause();
	}

	@Override
	protected void onDestroy() {
		// ComponentManager is torn down before the platform's onDestroy, while the activity is
		// still live; the other callbacks run the platform step first.
		ComponentManager.destroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ComponentManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ComponentManager.onNewIntent(intent);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called: the activity finishes only when ComponentManager
		// agrees, so a false answer keeps the game open.
		if (ComponentManager.onExit()) {
			finish();
		}
	}
}
