package com.md.videokernal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of screenshots of the detail page: its Image3DViews side by side, in the order added.
 */
public class Image3DSwitchView extends LinearLayout {

	public Image3DSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
	}

}
