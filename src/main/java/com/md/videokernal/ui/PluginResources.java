package com.md.videokernal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Looks up layouts, view ids and drawables by name in the app's own resources.
 */
public final class PluginResources
{
	private static PluginResources instance = null;
	private Context context;
	private ResourceIds resourceIds;

	private PluginResources(Context context)
	{
		this.context = context;
		this.resourceIds = new ResourceIds();
	}

	/**
	 * Kept for the last context asked for: layouts are inflated with that context.
	 */
	public static PluginResources getInstance(Context context)
	{
		if (instance == null || instance.context != context)
			instance = new PluginResources(context);
		return instance;
	}

	public final Resources getResources()
	{
		return context.getResources();
	}

	/**
	 * The root keeps its layout's size (read against a throwaway parent) when added without one.
	 */
	public final View inflateLayout(String name)
	{
		return LayoutInflater.from(context).inflate(resourceIds.lookup(name, "layout"), new FrameLayout(context), false);
	}

	public final ResourceIds getResourceIds()
	{
		return resourceIds;
	}

	/**
	 * Resource ids by name; 0 when the name is unknown.
	 */
	public final class ResourceIds
	{
		private int lookup(String name, String type)
		{
			return context.getResources().getIdentifier(name, type, context.getPackageName());
		}

		public final int getViewId(String name)
		{
			return lookup(name, "id");
		}

		public final int getDrawableId(String name)
		{
			return lookup(name, "drawable");
		}
	}
}
