/*
 * Runs an image carousel. bind measures the screen, builds the animations, creates a handler on
 * its calling thread and adds the images. For more than one item it then starts a Timer whose
 * ticks post an advance step through that handler. A shared touch listener on each image stops the
 * timer on press and hands the release to a slide or tap task, which calls scheduleResume to
 * restart auto-play a few seconds later. The helper classes read and write this class's
 * package-private fields directly, so bind must have set them first; detaching cancels both
 * timers.
 */
package com.md.videokernal.carousel;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.interfaces.InterstitialListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AutoFlipper extends ViewFlipper
{
	IndicatorView indicator = null;
	// 当前可视的区域
	ImageView currentView;	
	// 下一个显示区域
	ImageView nextView;
	// 上一个区域
	ImageView prevView;
	/**
	 * Position of the displayed child; the advance runnable and the slide tasks rewrite it and set
	 * the indicator to match.
	 */
	int index;
	// 可视总数
	int count;
	// 是否在播放中
	boolean playing;
	// 是否已经开始的
	private boolean started;
	// 手指按下时的X坐标
	float touchDownX;
	// 手指移动时最新的X坐标
	float touchLastX;
	// 下一个移动的位置
	int offsetNext = 0;
	// 上一个移动的位置
	int offsetPrev = 0;
	// 滑动动画每一步的距离
	int slideStep = 100;
	// 左右移动的幅度，等于屏幕宽度
	int flipWidth;
	// 宽度
	int width;
	// 高度
	int height;
	// 进入效果
	Animation inAnimation;
	// 退出效果
	Animation outAnimation;
	// 从右侧滑入动画
	Animation slideInRight = null;
	// 向左移动动画
	Animation slideOutLeft = null;
	// 自动播放时间间隔
	private long autoPlayInterval = 5000;
	// 动画时间
	private int animDuration = 100;

	/**
	 * Created in bind, so advance steps posted from timer threads run on the thread that called
	 * bind.
	 */
	Handler handler = null;

	/**
	 * The list given to bind; with one element bind starts no timer and the touch listener reports
	 * only clicks.
	 */
	protected ArrayList items;
	private List list = null;
	private boolean autoPlayEnabled = true;
	// 自动滚动计时器
	Timer autoTimer = null;
	TimerTask autoTask = null;
	// 触屏后恢复自动播放的计时器
	Timer resumeTimer = null;
	TimerTask resumeTask = null;
	protected Runnable advanceRunnable = new AutoAdvanceRunnable(this);
	private Context context = null;
	InterstitialListener listener = null;
	private OnTouchListener touchListener = new FlipTouchListener(this);

	public AutoFlipper(Context context)
	{
		super(context);
		this.context = context;
		initAnimations();
	}

	/**
	 * Every element must be an ImageView or the cast throws; count is read from the child count
	 * afterwards, so it includes any children added earlier.
	 */
	private void addItems(ArrayList imageViews)
	{
		ImageView imageView = null;
		for (int i = 0, j = imageViews.size(); i < j; ++i)
		{
			imageView = (ImageView)imageViews.get(i);
			imageView.setOnTouchListener(touchListener);
			super.addView(imageView);
		}
		count = this.getChildCount();
	}

	/**
	 * Reduces to the drag distance: offsetNext is -flipWidth - dx and offsetPrev is flipWidth -
	 * dx, so flipWidth 1080 and a 200 px leftward drag give -880 and 1280, a difference of 400 >
	 * 50; any leftward drag over 25 px qualifies.
	 */
	protected static boolean isSwipeLeft(int offsetNext, int offsetPrev)
	{
		return Math.abs(offsetPrev) - Math.abs(offsetNext) > 50;
	}

	/**
	 * Mirror test: a 30 px rightward drag with flipWidth 1080 gives -1110 and 1050, a difference
	 * of 60, so it counts as a right swipe.
	 */
	protected static boolean isSwipeRight(int offsetNext, int offsetPrev)
	{
		return Math.abs(offsetNext) - Math.abs(offsetPrev) > 50;
	}

	/**
	 * initAnimations runs again here, replacing the constructor's animations and registering
	 * another LayoutSizer; all four animations then get the 100 ms duration before the images are
	 * added.
	 */
	public final void bind(IndicatorView indicatorView,
			InterstitialListener listener, ArrayList itemList)
	{
		this.indicator = indicatorView;
		this.listener = listener;

		WindowManager wm = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		initAnimations();

		handler = new Handler();

		items = itemList;
		list = new ArrayList();
		list.clear();
		inAnimation.setDuration(animDuration);
		outAnimation.setDuration(animDuration);
		slideInRight.setDuration(animDuration);
		slideOutLeft.setDuration(animDuration);
		addItems(itemList);
		this.started = true;
		this.playing = true;

		// A single-item or empty list returns here, so no timer is started for it.
		if (items == null || items.size() <= 1)
			return;

		scheduleResume();

		if (playing)
		{
			startAutoPlay(0, autoPlayInterval, autoPlayEnabled);
		}
	}

	// 开始播放图片的方法
	public final void start()
	{
		// Restart after a pause, with the first advance delayed 1000 ms; ResumeAutoPlayTask calls
		// this from the resume timer's thread.
		startAutoPlay(1000, autoPlayInterval, autoPlayEnabled);
	}

	/**
	 * Cancels the earlier timer and task first, so that a single repeating schedule drives the
	 * carousel.
	 */
	private void startAutoPlay(long delayMillis, long autoPlayInterval,
			boolean autoPlayEnabled)
	{
		if (autoTimer != null)
		{
			autoTimer.cancel();
		}
		if (autoTask != null)
		{
			autoTask.cancel();
		}

		this.autoPlayInterval = autoPlayInterval;

		autoTimer = new Timer();
		this.autoPlayEnabled = autoPlayEnabled;
		//自动更新
		autoTask = new AdvanceTimerTask(this);
		autoTimer.schedule(autoTask, delayMillis, this.autoPlayInterval);
		playing = true;
		this.started = true;
	}

	/**
	 * Reports the new item's task id to the listener set in bind, with an empty string as the
	 * second argument.
	 */
	void onItemChanged(DownloadTask downloadTask)
	{
		listener.onChangeSuccess(downloadTask.getTaskId(), "");
	}

	/**
	 * The in/out pair uses flipWidth, which is 0 until LayoutSizer's first pre-draw; the slide
	 * pair uses the display width in pixels.
	 */
	private void initAnimations()
	{
		this.getViewTreeObserver().addOnPreDrawListener(new LayoutSizer(this));
		inAnimation = new TranslateAnimation(-flipWidth, 0, 0, 0);
		outAnimation = new TranslateAnimation(0, flipWidth, 0, 0);

		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		slideInRight = new TranslateAnimation(screenWidth, 0, 0, 0);
		slideOutLeft = new TranslateAnimation(0, -screenWidth, 0, 0);
	}

	/**
	 * Acts only when auto-play is enabled and started but paused; it replaces any earlier resume
	 * timer, and 3000 ms later start adds its own 1000 ms, so the next advance comes about 4 s
	 * after the gesture.
	 */
	final void scheduleResume()
	{
		if (autoPlayEnabled && started && !playing)
		{
			if (resumeTask != null && resumeTimer != null)
			{
				resumeTimer.cancel();
				resumeTask.cancel();
			}

			resumeTimer = new Timer();
			resumeTask = new ResumeAutoPlayTask(this);
			resumeTimer.schedule(resumeTask, 3000);
		}
	}

	/**
	 * Stops the auto-advance and resume timers. An IllegalArgumentException from the superclass
	 * detach is swallowed so that detaching does not crash.
	 */
	protected final void onDetachedFromWindow()
	{
		if (autoTimer != null)
		{
			autoTimer.cancel();
		}
		if (resumeTimer != null)
		{
			resumeTimer.cancel();
		}
		try
		{
			super.onDetachedFromWindow();
		}
		catch (IllegalArgumentException e)
		{}
	}
}
