/*
 * Looks up views by id in the given activity, giving null when no view has that id.
 */
package com.md.videokernal.ui;

import android.app.Activity;
import android.view.View;

public final class ViewFinder
{
	private Activity activity;

	public ViewFinder(Activity activity)
	{
		this.activity = activity;
	}

	public final View findView(int id)
	{
		return activity.findViewById(id);
	}
}
