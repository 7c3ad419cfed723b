/*
 * Shows a view as a full-screen system overlay. The constructor builds centered, match-parent
 * layout params that are neither focusable nor touch-modal and adds the view through
 * WindowManager. One second later a LayoutUpdateTask reapplies those params. dismiss removes the
 * view, drops the pending update and clears the fields.
 */
package com.md.videokernal.carousel;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatingWindow {
	WindowManager windowManager = null;
	WindowManager.LayoutParams layoutParams = null;
	private WindowManager.LayoutParams lastLayoutParams = null;
	View view = null;
	private int delayMillis = 1000;
	private Handler handler = new Handler();
	private Runnable updateRunnable = new LayoutUpdateTask(this);

	public FloatingWindow(Context context, View view) {
		this.view = view;
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		layoutParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		else
			layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		// lastLayoutParams is still null at this point, so the view is added on every
		// construction.
		if (lastLayoutParams != layoutParams)
			windowManager.addView(view, layoutParams);
		lastLayoutParams = layoutParams;
		handler.postDelayed(updateRunnable, delayMillis);
	}

	// 如果弹出不需要，则关闭它
	public final void dismiss() {
		// If removeView throws, the exception is only printed and the rest of the cleanup is
		// skipped.
		try {
			// view is nulled at the end, so calls after a successful dismiss do nothing.
			if (view != null) {
				this.windowManager.removeView(view);
				handler.removeCallbacks(updateRunnable);
				updateRunnable = null;
				view = null;
				windowManager = null;
				layoutParams = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
