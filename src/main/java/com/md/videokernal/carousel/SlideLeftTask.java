/*
 * Finishes a leftward swipe. The background loop counts up in steps of the given increment,
 * publishing each value, until it passes flipWidth. Each update scrolls the current image left
 * while the next one follows. The result step commits the move: it shows the next child with wrap,
 * updates the indicator and listener, restores the animations, clears the gesture state and
 * schedules the resume.
 */
package com.md.videokernal.carousel;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.md.videokernal.detail.DownloadTask;

final class SlideLeftTask extends AsyncTask {
	private AutoFlipper flipper;

	SlideLeftTask(AutoFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		Integer current = 0;
		Integer[] totalDx = (Integer[]) objects;
		Integer increment = totalDx[0];
		flipper.currentView = (ImageView) flipper.getCurrentView();
		flipper.index = flipper.getDisplayedChild();
		flipper.nextView = (ImageView) flipper
				.getChildAt(this.flipper.index == this.flipper.count - 1 ? 0
						: flipper.index + 1);
		flipper.prevView = (ImageView) flipper
				.getChildAt(this.flipper.index == 0 ? flipper.count - 1
						: flipper.index - 1);
		// With flipWidth 1080 and step 100 it publishes 100 through 1000; then 1100 overshoots and
		// 1080 is returned.
		do {
			current += increment;
			if (current > flipper.flipWidth)
				return flipper.flipWidth;
			this.publishProgress(new Integer[] { current });
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (true);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Integer current = (Integer) obj;
		// At the final 1080 this is 0, which is the next image's rest position.
		flipper.offsetNext = -flipper.flipWidth + current;
		flipper.currentView.scrollTo(current, 0);
		flipper.nextView.scrollTo(flipper.offsetNext, 0);
		flipper.index = flipper.index == flipper.count - 1 ? 0 : flipper.index + 1;
		flipper.nextView.setVisibility(android.view.View.VISIBLE);
		// Only the new child stays visible; the old current and previous views are hidden.
		flipper.currentView.setVisibility(android.view.View.GONE);
		flipper.prevView.setVisibility(android.view.View.GONE);
		flipper.setDisplayedChild(flipper.index);
		if (flipper.indicator != null) {
			flipper.indicator.setCurrent(flipper.index);
		}
		// Scrolls are reset so the hidden views are at rest when next shown.
		flipper.currentView.scrollTo(0, 0);
		flipper.prevView.scrollTo(0, 0);
		flipper.setInAnimation(flipper.inAnimation);
		flipper.setOutAnimation(flipper.outAnimation);
		DownloadTask info = (DownloadTask) flipper.getCurrentView().getTag();
		flipper.onItemChanged(info);
		// Cleared offsets make a press that is released without moving count as a tap.
		flipper.offsetNext = 0;
		flipper.offsetPrev = 0;
		flipper.touchLastX = 0;
		flipper.touchDownX = 0;
		flipper.scheduleResume();
	}

	@Override
	protected final void onProgressUpdate(Object[] objects) {
		Integer[] current = (Integer[]) objects;
		flipper.offsetNext = -flipper.flipWidth + current[0];
		flipper.currentView.scrollTo(current[0], 0);
		this.flipper.nextView.scrollTo(flipper.offsetNext, 0);
	}
}
