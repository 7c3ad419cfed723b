/*
 * Keeps one KernelManager for the last context passed in and hands out the PluginResources for
 * that context.
 */
package com.md.videokernal.sync;

import android.content.Context;

import com.md.videokernal.ui.PluginResources;

/**
 * Hands the screens their resource helper.
 */
public final class KernelManager
{
	private static KernelManager instance = null;
	private Context context;

	private KernelManager(Context context)
	{
		this.context = context;
	}

	public static KernelManager getInstance(Context context)
	{
		// Contexts are compared by identity, so an activity and its application context count as
		// different and rebuild the instance.
		if (instance == null || instance.context != context)
			instance = new KernelManager(context);
		return instance;
	}

	public final PluginResources getPluginResources()
	{
		return PluginResources.getInstance(context);
	}
}
