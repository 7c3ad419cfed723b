/*
 * Finishes a rightward swipe, mirroring the left slide. The background loop steps the distance up
 * to flipWidth, and each update moves the current image right while the previous one follows. The
 * result step shows the previous child with wrap, updates the indicator and listener, restores the
 * animations, clears the gesture state and schedules the resume.
 */
package com.md.videokernal.carousel;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.md.videokernal.detail.DownloadTask;

final class SlideRightTask extends AsyncTask
{
	private AutoFlipper flipper;

	SlideRightTask(AutoFlipper flipper)
	{
		this.flipper = flipper;
	}

	protected final Object doInBackground(Object[] objects)
	{
		Integer current = 0;
		Integer[] totalDx = (Integer[])objects;
		Integer increment = totalDx[0];
		flipper.currentView = (ImageView)flipper.getCurrentView();
		flipper.index = flipper.getDisplayedChild();
		flipper.nextView = (ImageView)flipper.getChildAt(
				flipper.index == flipper.count - 1 ? 0 : flipper.index + 1);
		flipper.prevView = (ImageView)flipper.getChildAt(
				flipper.index == 0 ? flipper.count - 1 : flipper.index - 1);
		// Step 100 with flipWidth 1080 publishes 100 to 1000, ten updates, before returning 1080.
		do
		{
			current += increment;
			if (current > this.flipper.flipWidth)
			{
				return flipper.flipWidth;
			}
			this.publishProgress(new Integer[] { current });
			try
			{
				Thread.sleep(1L);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		while (true);
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		Integer current = (Integer)obj;
		// At 1080 this is 0, so the previous image sits exactly in view.
		flipper.offsetPrev = flipper.flipWidth - current;
		this.flipper.currentView.scrollTo(-current, 0);
		this.flipper.prevView.scrollTo(flipper.offsetPrev, 0);
		// Wraps backwards: from child 0 the new index is count-1.
		flipper.index = flipper.index == 0 ? flipper.count - 1 : flipper.index - 1;
		this.flipper.prevView.setVisibility(android.view.View.VISIBLE);
		this.flipper.currentView.setVisibility(android.view.View.GONE);
		this.flipper.nextView.setVisibility(android.view.View.GONE);
		this.flipper.setDisplayedChild(flipper.index);
		if (flipper.indicator != null)
		{
			flipper.indicator.setCurrent(flipper.index);
		}
		this.flipper.currentView.scrollTo(0, 0);
		this.flipper.nextView.scrollTo(0, 0);
		this.flipper.setInAnimation(flipper.inAnimation);
		this.flipper.setOutAnimation(flipper.outAnimation);
		DownloadTask info = (DownloadTask)this.flipper.getCurrentView().getTag();
		this.flipper.onItemChanged(info);
		// Cleared so the next gesture starts from zero offsets.
		this.flipper.offsetNext = 0;
		this.flipper.offsetPrev = 0;
		this.flipper.touchLastX = 0;
		this.flipper.touchDownX = 0;
		this.flipper.scheduleResume();
	}

	@Override
	protected final void onProgressUpdate(Object[] objects)
	{
		Integer[] current = (Integer[])objects;
		// At 300, the current image's content sits 300 px right of its origin and the previous
		// image's content 780 px left of its origin.
		flipper.offsetPrev = flipper.flipWidth - current[0];
		this.flipper.currentView.scrollTo(-current[0], 0);
		this.flipper.prevView.scrollTo(flipper.offsetPrev, 0);
	}
}
