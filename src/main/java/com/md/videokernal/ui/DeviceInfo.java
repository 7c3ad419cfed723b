package com.md.videokernal.ui;

import android.content.Context;

public final class DeviceInfo
{
	/**
	 * dp to whole pixels for this context's screen density, rounded.
	 */
	public static int dpToPx(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
