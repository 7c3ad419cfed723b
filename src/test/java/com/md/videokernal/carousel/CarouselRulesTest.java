/*
 * Checks carousel parts without a server. It covers the two swipe predicates on AutoFlipper and
 * how IndicatorView marks the selected dot. It also checks that a flipper bound to a single page
 * neither starts an advance timer nor changes page, yet still reports a tap to the listener.
 */
package com.md.videokernal.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.interfaces.InterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarouselRulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void swipeNeedsMoreThanFiftyPixelsBetweenTheOffsets() {
		// The cases pin the threshold. Moving -100 to 150 is not a left swipe, but -100 to 151 is,
		// and the right predicate flips at the mirrored 150/151 pair. A pair that counts as a left
		// swipe is not a right one.
		assertTrue(AutoFlipper.isSwipeLeft(-120, 520));
		assertFalse(AutoFlipper.isSwipeRight(-120, 520));
		assertTrue(AutoFlipper.isSwipeRight(-520, 120));
		assertFalse(AutoFlipper.isSwipeLeft(-100, 150));
		assertTrue(AutoFlipper.isSwipeLeft(-100, 151));
		assertFalse(AutoFlipper.isSwipeRight(150, -100));
		assertTrue(AutoFlipper.isSwipeRight(151, -100));
	}

	@Test
	public void setCurrentSelectsOnlyThatDotAndNoneOutOfRange() throws Exception {
		IndicatorView dots = new IndicatorView(app);
		dots.setCount(3);
		// The private selected drawable is read so each dot's background can be compared by
		// identity.
		Object selected = InterstitialCarouselTest.field(dots, "selectedDrawable");
		dots.setCurrent(1);
		for (int i = 0; i < 3; i++)
			assertEquals(i == 1, dots.getChildAt(i).getBackground() == selected);
		// Index 3 is one past the last dot, so afterwards no dot may carry the selected drawable.
		dots.setCurrent(3);
		for (int i = 0; i < 3; i++)
			assertFalse(dots.getChildAt(i).getBackground() == selected);
	}

	@Test
	public void singlePageDoesNotAdvanceAndTapsStraightAway() throws Exception {
		List<DownloadTask> clicked = new ArrayList<>();
		// A task with only an id is enough, because the test only checks that the same object
		// comes back.
		DownloadTask task = new DownloadTask(new JSONObject().put("video_task_id", 7));
		ImageView page = new ImageView(app);
		page.setTag(task);
		ArrayList<ImageView> pages = new ArrayList<>();
		pages.add(page);
		AutoFlipper flipper = new AutoFlipper(app);
		flipper.bind(new IndicatorView(app), new InterstitialListener() {
			public void onChangeSuccess(int taskId, String imgUrl) {
				throw new AssertionError("advanced");
			}

			public void onClick(DownloadTask entry) {
				clicked.add(entry);
			}
		}, pages);
		// With a single page, no auto-advance timer may exist after bind.
		assertNull(flipper.autoTimer);
		// Gives any timer time to fire, then drains the looper; onChangeSuccess throws if the page
		// ever advances.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, flipper.getDisplayedChild());
		// A lone ACTION_UP at (10,10) counts as a tap and must pass the page's tagged task to
		// onClick.
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(1, clicked.size());
		assertSame(task, clicked.get(0));
	}
}
