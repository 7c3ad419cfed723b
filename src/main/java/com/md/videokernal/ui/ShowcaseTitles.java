/*
 * Constructs with a context, which the class does not keep.
 */
package com.md.videokernal.ui;

import android.content.Context;

public final class ShowcaseTitles
{
	public ShowcaseTitles(Context context)
	{
	}
}
