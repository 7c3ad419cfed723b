/*
 * Before every draw, sizes the flipper to 2/3 of the screen height and 6/8 of its width and sets
 * flipWidth to the full width; on 1080x1920 that gives 810 wide and 1280 high.
 */
package com.md.videokernal.carousel;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class LayoutSizer implements ViewTreeObserver.OnPreDrawListener {
	private AutoFlipper flipper;

	LayoutSizer(AutoFlipper flipper) {
		this.flipper = flipper;
	}

	public final boolean onPreDraw() {
		ViewGroup.LayoutParams lp = flipper
				.getLayoutParams();
		lp.height = flipper.height * 2 / 3;
		lp.width = flipper.width * 6 / 8;
		flipper.setLayoutParams(lp);
		flipper.flipWidth = flipper.width;
		return true;
	}
}
