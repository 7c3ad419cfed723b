/*
 * Opens InterstitialDisplayControler on a real activity and reaches its private flipper and
 * floating window by reflection, to drive paging, dragging, tapping and closing. Choreographer
 * frames are paused, so time moves only through frames(), which idles the main looper for 50 ms.
 * Setup waits until the timer thread's first advance shows page 1, so every test starts there.
 * Teardown cancels both flipper timers before stopping the server.
 */
package com.md.videokernal.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.md.videokernal.AdServerFixture;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.controler.InterstitialDisplayControler;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.download.ApkDownloader;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The interstitial carousel as a caller's app opens it, on the two show-position-4 tasks. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialCarouselTest {
	private AdServerFixture server;
	private InterstitialDisplayControler controler;
	private AutoFlipper flipper;
	private FloatingWindow window;

	@Before
	public void open() throws Exception {
		server = AdServerFixture.start();
		server.pullAndDownload();
		// LayoutSizer asks for a layout on every frame: frames only come as the clock moves.
		ShadowChoreographer.setPaused(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		controler = new InterstitialDisplayControler(activity, activity);
		// The show callback is empty because only the resulting views are inspected.
		controler.show(() -> { });
		flipper = (AutoFlipper) field(controler, "mSliderView");
		window = (FloatingWindow) field(controler, "mFloatView");
		// The first automatic advance is due at once, from the timer's thread.
		for (int i = 0; i < 200 && flipper.getDisplayedChild() == 0; i++) {
			// Polls up to 200 times, about two seconds, running a frame each pass so the change
			// posted from the timer thread gets applied.
			Thread.sleep(10);
			frames();
		}
	}

	@After
	public void close() {
		// Cancels whichever timers exist, so none keeps running into the next test.
		for (java.util.Timer t : new java.util.Timer[] {flipper.autoTimer, flipper.resumeTimer})
			if (t != null)
				t.cancel();
		server.stop();
	}

	@Test
	public void opensOnePagePerTaskAndAdvancesWrappingWithTheDot() throws Exception {
		assertTrue(window.view.isAttachedToWindow());
		// Two tasks give two pages and two dots; ids 401 and 402 sum to 803 in either order.
		assertEquals(2, flipper.getChildCount());
		int ids = 0;
		for (int i = 0; i < 2; i++) {
			ids += ((DownloadTask) flipper.getChildAt(i).getTag()).getTaskId();
			assertNotNull(((ImageView) flipper.getChildAt(i)).getDrawable());
		}
		assertEquals(401 + 402, ids);
		assertEquals(2, flipper.indicator.getChildCount());
		assertEquals(1, flipper.getDisplayedChild());
		assertSelected(1);
		// Runs the advance directly rather than waiting on the timer; from page 1 it wraps to page
		// 0, and the dot follows.
		flipper.advanceRunnable.run();
		assertEquals(0, flipper.getDisplayedChild());
		assertSelected(0);
	}

	@Test
	public void dragLeftOrRightMovesAPage() throws Exception {
		// From page 1, dragging x 300 to 100 moves to page 0 and 100 to 300 moves back to 1;
		// neither drag may close the window.
		drag(300, 100);
		assertEquals(0, flipper.getDisplayedChild());
		assertSelected(0);
		drag(100, 300);
		assertEquals(1, flipper.getDisplayedChild());
		assertSelected(1);
		assertNotNull(window.view);
	}

	@Test
	public void tapCountsDownloadsAndCloses() {
		// Taken before the tap, since the tap is expected to close the window.
		DownloadTask task = (DownloadTask) flipper.getCurrentView().getTag();
		// A drag whose start and end are the same counts as a tap.
		drag(200, 200);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(1, stored(task.getTaskId()).getDownloadClickCount());
		assertTrue(ApkDownloader.getInstance(app).isTaskTracked(task));
		assertNull(window.view);
		// The toast is expected only after a frame has run.
		frames();
		assertNotNull(ShadowToast.getLatestToast());
	}

	@Test
	public void closeButtonClosesTheWindow() {
		View root = window.view;
		root.findViewById(root.getResources().getIdentifier("iv_close", "id",
				root.getContext().getPackageName())).performClick();
		assertNull(window.view);
		frames();
		assertFalse(root.isAttachedToWindow());
		// the advance timer was stopped with the window
		assertThrows(IllegalStateException.class, () -> flipper.autoTimer.schedule(new java.util.TimerTask() {
			public void run() { }
		}, 0));
	}

	/**
	 * Sends down at from, then move and up at to, all at y 50 with one timestamp, to the current
	 * page. It then runs a frame so the page change or close takes effect.
	 */
	private void drag(float from, float to) {
		View page = flipper.getCurrentView();
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, (int) from}, {MotionEvent.ACTION_MOVE, (int) to},
				{MotionEvent.ACTION_UP, (int) to}})
			page.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 50, 0));
		frames();
	}

	/** LayoutSizer keeps a traversal pending, whose barrier holds posted work until the next frame. */
	private static void frames() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Each dot must carry the selected drawable, compared by identity, exactly when its index
	 * equals dot.
	 */
	private void assertSelected(int dot) throws Exception {
		Object selected = field(flipper.indicator, "selectedDrawable");
		for (int i = 0; i < flipper.indicator.getChildCount(); i++)
			assertEquals(i == dot, flipper.indicator.getChildAt(i).getBackground() == selected);
	}

	/**
	 * Looks up the stored copy of the task so the persisted click count is checked; an unknown id
	 * fails with the id as message.
	 */
	private static DownloadTask stored(int id) {
		for (Object t : CacheManager.getInstance(RuntimeEnvironment.getApplication()).getAllVideoItems())
			if (((DownloadTask) t).getTaskId() == id)
				return (DownloadTask) t;
		throw new AssertionError(id);
	}

	/**
	 * getDeclaredField searches only the object's own class, so a field declared on a superclass
	 * is not found.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
