package com.talveto.component.view;

import android.app.Activity;
import android.widget.Toast;

import com.talveto.component.ComponentManager;

import java.util.Map;

/**
 * Shows messages to the player.
 */
public class MessageShower {

	/** Shows msg's "message" as a Toast, on the UI thread. */
	public static void showToastMessage(final Map<String, String> msg) {
		final Activity activity = ComponentManager.getMainActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg.get("message"), Toast.LENGTH_SHORT).show();
			}
		});
	}
}
