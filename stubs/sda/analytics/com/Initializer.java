/*
 * Stand-in for the ad SDK's internal initializer (not part of this project): logs what it is
 * given under the tag "Initializer".
 */
package sda.analytics.com;

import android.content.Context;
import android.util.Log;

public class Initializer {

	public static void init(Context context) {
		Log.i("Initializer", "init " + context);
	}
}
