/*
 * Fires once, 3000 ms after scheduleResume, and restarts auto-play through start on the timer
 * thread.
 */
package com.md.videokernal.carousel;

import java.util.TimerTask;

final class ResumeAutoPlayTask extends TimerTask {
	private AutoFlipper flipper;

	ResumeAutoPlayTask(AutoFlipper flipper) {
		this.flipper = flipper;
	}

	public final void run() {
		this.flipper.start();
	}
}
