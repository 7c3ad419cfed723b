package com.md.videokernal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One screenshot of the detail page, placed in an Image3DSwitchView.
 */
public class Image3DView extends ImageView {

	public Image3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// a gap between neighbouring screenshots
		int gap = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(gap, 0, gap, 0);
	}

}
