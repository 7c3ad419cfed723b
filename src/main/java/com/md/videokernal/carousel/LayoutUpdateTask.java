/*
 * Posted once by FloatingWindow, one second after showing, to reapply the window's layout params
 * to its view.
 */
package com.md.videokernal.carousel;

final class LayoutUpdateTask implements Runnable {
	private FloatingWindow floatingWindow;

	LayoutUpdateTask(FloatingWindow floatingWindow) {
		this.floatingWindow = floatingWindow;
	}

	public final void run() {
		this.floatingWindow.windowManager.updateViewLayout(this.floatingWindow.view, this.floatingWindow.layoutParams);
	}
}
