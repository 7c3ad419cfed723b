/*
 * Completes a tap. The background step only resolves the current view and its wrapped neighbours.
 * The result step puts them back at rest, with the current view visible, the neighbours hidden and
 * every scroll and offset zeroed, before reporting the tapped item as a click. The auto-play
 * resume is scheduled only when there is more than one item.
 */
package com.md.videokernal.carousel;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.md.videokernal.detail.DownloadTask;

final class TapAnimTask extends AsyncTask {
	private AutoFlipper flipper;

	TapAnimTask(AutoFlipper flipper) {
		this.flipper = flipper;
	}

	@Override
	protected final Object doInBackground(Object[] objects) {
		DownloadTask[] appInfo = (DownloadTask[]) objects;
		this.flipper.currentView = (ImageView) this.flipper.getCurrentView();
		this.flipper.index = this.flipper.getDisplayedChild();
		this.flipper.nextView = (ImageView) this.flipper
				.getChildAt(this.flipper.index == this.flipper.count - 1 ? 0
						: this.flipper.index + 1);
		this.flipper.prevView = (ImageView) this.flipper
				.getChildAt(this.flipper.index == 0 ? this.flipper.count - 1
						: this.flipper.index - 1);
		// Passes the tag given to execute through to onPostExecute.
		return appInfo[0];
	}

	@Override
	protected final void onPostExecute(Object obj) {
		DownloadTask task = (DownloadTask) obj;
		this.flipper.currentView.setVisibility(android.view.View.VISIBLE);
		this.flipper.nextView.setVisibility(android.view.View.GONE);
		this.flipper.prevView.setVisibility(android.view.View.GONE);
		// Undoes any partial drag that stayed under the swipe threshold.
		this.flipper.currentView.scrollTo(0, 0);
		this.flipper.prevView.scrollTo(0, 0);
		this.flipper.nextView.scrollTo(0, 0);

		this.flipper.offsetNext = 0;
		this.flipper.offsetPrev = 0;
		this.flipper.touchLastX = 0;
		this.flipper.touchDownX = 0;

		this.flipper.listener.onClick(task);
		if (this.flipper.items != null && this.flipper.items.size() > 1) {
			this.flipper.scheduleResume();
		}
	}
}
