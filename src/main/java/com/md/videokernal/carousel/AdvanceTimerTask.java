/*
 * Each timer tick posts the flipper's advance step through its handler; ticks before bind creates
 * that handler do nothing.
 */
package com.md.videokernal.carousel;

import java.util.TimerTask;

final class AdvanceTimerTask extends TimerTask {
	private AutoFlipper flipper;

	AdvanceTimerTask(AutoFlipper flipper) {
		this.flipper = flipper;
	}

	public final void run() {
		// 如果可以，通知滚动线程
		if (this.flipper.handler != null) {
			this.flipper.handler.post(this.flipper.advanceRunnable);
		}
	}
}
