/*
 * Stand-in for the plug-in loader's layout helper (the loader is a host, not part of this
 * project): dp conversion and layouts by name from the app's own resources.
 */
package com.md.videokeral.proxy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public final class ActivityLayoutLoader
{
	public static int dpToPx(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dipToPx(Context context, float dip)
	{
		return dpToPx(context, dip);
	}

	public static View loadLayout(Activity activity, String name)
	{
		int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
		return LayoutInflater.from(activity).inflate(id, null);
	}
}
