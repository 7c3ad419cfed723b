/*
 * Moves the flipper one child forward with a right-to-left slide, wrapping from the last child to
 * the first, keeps the indicator in step, then reports the newly displayed child's task to the
 * flipper's listener.
 */
package com.md.videokernal.carousel;

import com.md.videokernal.detail.DownloadTask;

final class AutoAdvanceRunnable implements Runnable
{
	private AutoFlipper flipper = null;

	AutoAdvanceRunnable(AutoFlipper flipper)
	{
		this.flipper = flipper;
	}

	public final void run()
	{
		// With count 3, index 0 or 1 steps forward with showNext, while index 2 wraps to 0 through
		// setDisplayedChild.
		if (flipper.index < flipper.count - 1)
		{
			flipper.setInAnimation(flipper.slideInRight);
			flipper.setOutAnimation(flipper.slideOutLeft);
			flipper.index++;
			if (flipper.indicator != null)
			{
				flipper.indicator.setCurrent(flipper.index);
			}
			if (flipper != null)
			{
				flipper.showNext();
			}
		}
		else
		{
			flipper.index = 0;
			if (flipper.indicator != null)
			{
				flipper.indicator.setCurrent(flipper.index);
			}
			flipper.setInAnimation(flipper.slideInRight);
			flipper.setOutAnimation(flipper.slideOutLeft);

			if (flipper != null)
			{
				flipper.setDisplayedChild(0);
			}
		}

		DownloadTask appDownloadTask = (DownloadTask) flipper.getCurrentView().getTag();

		flipper.onItemChanged(appDownloadTask);
	}
}
