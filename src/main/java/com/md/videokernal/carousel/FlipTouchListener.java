/*
 * Drives finger swiping on each carousel image. A press pauses auto-play and clears the flip
 * animations. Each move scrolls the current image with the finger and brings its neighbours in
 * from the sides, recording their offsets in the flipper. Release picks a left slide, a right
 * slide or a tap task from those offsets. With a single item only release does anything, reporting
 * a click at once, and every event is consumed.
 */
package com.md.videokernal.carousel;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.md.videokernal.detail.DownloadTask;

final class FlipTouchListener implements View.OnTouchListener
{
	private AutoFlipper flipper = null;

	FlipTouchListener(AutoFlipper flipper)
	{
		this.flipper = flipper;
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
			default :
				break;
			// No swipe is possible with one item, so release goes straight to the listener without
			// any animation.
			case MotionEvent.ACTION_UP : // 手指抬起
				if (flipper.items == null || flipper.items.size() == 1)
				{
					flipper.listener.onClick((DownloadTask)view.getTag());
					return true;
				}

				// 手指离开屏幕后，如果移动距离大，则完成动画，否则自动还原
				if (AutoFlipper.isSwipeLeft(flipper.offsetNext, flipper.offsetPrev))// 向左移动
				{
					Log.i("log", "Math.abs(xNext) < Math.abs(xLast)->向左移动");
					new SlideLeftTask(flipper).execute(new Integer[] { flipper.slideStep });
					return true;
				}
				else if (AutoFlipper.isSwipeRight(flipper.offsetNext, flipper.offsetPrev))// 向右移动
				{
					Log.i("log", "Math.abs(xNext) > Math.abs(xLast)->向右移动");
					new SlideRightTask(flipper).execute(new Integer[] { flipper.slideStep });
					return true;
				}
				else
				{
					// 如果没有滑动，用户单击
					Log.i("log", "SingleTapConfirmed->点击动作完成");
					// Neither threshold is met, which includes a press with no move since the
					// offsets are then 0, so the tap task reports the click.
					new TapAnimTask(flipper).execute(new DownloadTask[] { (DownloadTask)view.getTag() });
				}
				return true;
			// A playing carousel has its timer cancelled so ticks stop moving images under the
			// finger; an already paused one that has had a resume timer gets it replaced,
			// restarting the 3 s wait from this press.
			case MotionEvent.ACTION_DOWN : // 手指按下
				if (flipper.items == null || flipper.items.size() == 1)
					return true;
				// 如果仍在播放，停止该行为
				if (flipper.playing)
				{
					// 更改播放状态
					flipper.autoTimer.cancel();
					flipper.autoTask.cancel();
					flipper.playing = false;
				}
				else
				{
					if (flipper.resumeTimer != null && flipper.resumeTask != null)
					{
						flipper.scheduleResume();
					}
				}

				// 每当有触控时该事件开始
				flipper.touchDownX = event.getRawX();
				
				// 停止自动滚动
				flipper.stopFlipping();
				
				// 如果为null，则进行初始化
				if (flipper.inAnimation == null && flipper.outAnimation == null)
				{
					flipper.inAnimation = flipper.getInAnimation();
					flipper.outAnimation = flipper.getOutAnimation();
				}
				
				// 触摸开始时移动动画失效，否则屏幕更新时路径较长
				flipper.setInAnimation(null);
				// The slide tasks restore the saved inAnimation and outAnimation only after
				// switching the child, so a swipe's switch happens without animation.
				flipper.setOutAnimation(null);
				return true;
			// Distance is recomputed from the press point each time, with dx positive for a
			// rightward drag; scrolling by -dx moves the content with the finger, and neighbours
			// wrap, so on the last child the next view is child 0.
			case MotionEvent.ACTION_MOVE : // 当手指移动时，系统会产生一个序列
				if (flipper.items == null || flipper.items.size() == 1)
					return true;

				// 手指当前的X坐标
				flipper.touchLastX = event.getRawX();

				// 手指移动的距离
				int currentDx = (int) (flipper.touchLastX - flipper.touchDownX);

				// 当前滑动的图片
				flipper.currentView = (ImageView) flipper.getCurrentView();

				// 从右向左滑动时，屏幕上图片也应该向左移动
				flipper.currentView.scrollTo(-currentDx, 0);

				// 当前显示的位置
				flipper.index = flipper.getDisplayedChild();

				// 下一张图片
				flipper.nextView = (ImageView) flipper.getChildAt(flipper.index == flipper.count - 1 ? 0 : flipper.index + 1);

				// 上一张图片
				flipper.prevView = (ImageView) flipper.getChildAt(flipper.index == 0 ? flipper.count - 1 : flipper.index - 1);

				// 显示下一张图片并跟随手指移动
				flipper.nextView.setVisibility(View.VISIBLE);
				// With flipWidth 1080 and a 200 px leftward drag this is -880, placing the next
				// image's content 880 px right of its origin so it enters from the right edge.
				flipper.offsetNext = -flipper.flipWidth - currentDx;
				flipper.nextView.scrollTo(flipper.offsetNext, 0);
				// Recorded even with two items, because the release test compares it against
				// offsetNext.
				flipper.offsetPrev = flipper.flipWidth - currentDx;

				// 是于上一个图像，如果图片数量只有两个，所以是相同的图片从前面没有意义的显示
				if (flipper.items.size() > 2)
				{
					flipper.prevView.setVisibility(View.VISIBLE);
					flipper.offsetPrev = flipper.flipWidth - currentDx;
					flipper.prevView.scrollTo(flipper.offsetPrev, 0);
					break;
				}
		}
		return true;
	}
}
