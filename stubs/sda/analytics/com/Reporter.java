/*
 * Stand-in for the ad SDK's internal reporter (not part of this project): logs what it is given
 * under the tag "Reporter".
 */
package sda.analytics.com;

import android.util.Log;

import java.util.Arrays;

public class Reporter {

	public static void report(Object[] args) {
		Log.i("Reporter", "report " + Arrays.toString(args));
	}
}
