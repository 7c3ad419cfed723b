/*
 * Row of page dots for the carousel. The constructor loads the selected and normal drawables by
 * name through PluginResources, setCount creates one dot per item, and setCurrent highlights one
 * of them. setCurrent reads the dot array, which exists only after setCount has run.
 */
package com.md.videokernal.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.md.videokernal.ui.PluginResources;

public final class IndicatorView extends LinearLayout
{
	private PluginResources resourceHelper = null;
	// 小圆点
	private ImageView[] dots;
	// 选中后显示
	private Drawable selectedDrawable;
	// 未选中的显示
	private Drawable normalDrawable;
	private Context context;
	private int selectedResId;
	private int normalResId;

	public IndicatorView(Context context)
	{
		super(context);
		this.context = context;
		resourceHelper = PluginResources.getInstance(context);
		selectedResId = resourceHelper.getResourceIds().getDrawableId("indicator_selected");
		normalResId = resourceHelper.getResourceIds().getDrawableId("indicator_normal");
		selectedDrawable = resourceHelper.getResources().getDrawable(selectedResId);
		normalDrawable = resourceHelper.getResources().getDrawable(normalResId);
	}

	// 设置总数
	public final void setCount(int count)
	{
		// Each call adds count new dots without removing earlier children, while the array keeps
		// only the newest set.
		dots = new ImageView[count];

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < count; i++)
		{
			ImageView indicator = new ImageView(this.context);
			indicator.setBackgroundDrawable(normalDrawable);
			indicator.setLayoutParams(params);
			dots[i] = indicator;
			// Ids run from 0 to count-1.
			indicator.setId(i);
			addView(indicator);
		}
	}

	// 设置当前页
	public final void setCurrent(int i)
	{
		// An index outside the array, such as -1, leaves every dot with the normal drawable.
		for (int j = 0; j < dots.length; j++)
		{
			if (j == i)
			{
				dots[j].setBackgroundDrawable(selectedDrawable);
			}
			else
			{
				dots[j].setBackground(normalDrawable);
			}
		}
	}
}
