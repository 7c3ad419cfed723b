/*
 * Robolectric tests of the rewarded-video screen. Each test builds the activity from an intent and
 * fires the surface callbacks to start playback. It then moves the main looper's clock to drive
 * the once-a-second countdown, and checks views, the cache's play counters and the listener.
 * Counting keeps its finish count in a static field shared by every instance, so reset() zeroes it
 * before each test. The helpers view, startSurface and idle are public static so other test
 * classes can drive the screen the same way.
 */
package com.md.videokernal.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.videokeral.proxy.ProxyActivity;
import com.md.videokernal.AdServerFixture;
import com.md.videokernal.Entry;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.interfaces.OnPlayListenner;
import com.md.videokernal.view.proxy.InterstitialVideoActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StimulateVideoActivityTest {
	/**
	 * Listener put into intents; only finishes are counted, in a static field, so a test can read
	 * the count without holding the instance the screen receives.
	 */
	public static class Counting implements OnPlayListenner {
		public static int finished;
		public void onPlayFinish() { finished++; }
		public void onPlayFail(String reason) { }
		public void onDownloadAction() { }
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		Counting.finished = 0;
	}

	/**
	 * Resolves the view id from its resource name at run time against the activity's package, so
	 * tests need no generated R fields.
	 */
	public static <T extends View> T view(Activity a, String name) {
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	/**
	 * Gives the drawable resource id the image was created from, read through Robolectric's
	 * shadow, for comparison with res(name).
	 */
	static int drawable(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	int res(String name) {
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	/** Starts the player as the surface's creation does on a device. */
	public static void startSurface(Activity a) {
		// The callbacks are copied into a new list before the loop, so a callback that adds or
		// removes callbacks during surfaceCreated cannot upset the iteration; idle(0) then runs
		// the work posted to the main looper without moving the clock.
		SurfaceView sv = view(a, "surfaceView2");
		for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(sv).getFakeSurfaceHolder().getCallbacks()))
			cb.surfaceCreated(sv.getHolder());
		idle(0);
	}

	/**
	 * Moves the paused main looper's clock forward by ms and runs every task that falls due, so
	 * idle(1000) is one countdown tick.
	 */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Builds the screen's intent directly, with the close-button flag and a fresh Counting
	 * listener.
	 */
	public static Intent intent(boolean showClose) {
		return new Intent(RuntimeEnvironment.getApplication(), StimulateVideoActivity.class)
				.putExtra("isShowCloseButton", showClose).putExtra("listener", new Counting());
	}

	@Test
	public void rewardedVideoPlaysCountsAndReplays() throws Exception {
		AdServerFixture.fillCache();
		CacheManager cache = CacheManager.getInstance(app);
		// With item 102 removed from the cache, the screen shows item 101, which the name and star
		// checks below expect.
		cache.deleteVideoItem(102);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		Entry.init(host);
		Entry.playStimulateVideo(true, new Counting());
		Activity a = Robolectric.buildActivity(StimulateVideoActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// The five rating stars are imageViewStar6 to imageViewStar10.
		assertEquals("Game 101", ((TextView) view(a, "tvGameName2")).getText().toString());
		// 4.5 stars: four full and a half fifth
		for (int i = 6; i <= 9; i++)
			assertEquals(res("star_full"), drawable(view(a, "imageViewStar" + i)));
		assertEquals(res("star_half"), drawable(view(a, "imageViewStar10")));

		startSurface(a);
		// Creating the surface starts playback, and the play count for task 101 is already 1
		// before the clock moves.
		assertEquals(1, cache.getTaskModel(2, 101).getPlayCount());
		TextView countDown = view(a, "tvCountDown2");
		// The countdown starts at 8 and drops by one per second of looper time.
		assertEquals("8", countDown.getText().toString());
		idle(1000);
		assertEquals("7", countDown.getText().toString());

		ImageView sound = view(a, "ivSound2");
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Each click toggles the music stream's mute and swaps the icon, so two clicks leave the
		// sound on again.
		sound.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(res("soundoff"), drawable(sound));
		sound.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(res("soundon"), drawable(sound));

		// Back is consumed while the video plays, and the activity does not finish.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(a.isFinishing());

		// 1000 ms plus 7000 ms make up the 8-second countdown, so playback has ended here. The
		// finish is recorded once in the cache and once in the listener, the replay button shows,
		// and an update_data_action broadcast carries isforce 1.
		idle(7000);
		assertEquals(1, cache.getTaskModel(2, 101).getPlayFinish());
		assertEquals(1, Counting.finished);
		ImageView replay = view(a, "imageViewPlay2");
		assertEquals(View.VISIBLE, replay.getVisibility());
		Intent update = shadowOf(app).getBroadcastIntents().stream()
				.filter(i -> "update_data_action".equals(i.getAction())).findFirst().get();
		assertEquals(1, update.getIntExtra("isforce", 0));

		// Replay hides its button and plays again, so the play count reaches 2.
		replay.performClick();
		idle(0);
		assertEquals(View.GONE, replay.getVisibility());
		assertEquals(2, cache.getTaskModel(2, 101).getPlayCount());
	}

	@Test
	public void noCachedVideoToastsClosesAndFinishes() throws Exception {
		AdServerFixture.resetSdk();
		CacheManager.getInstance(app).open();
		Activity a = Robolectric.buildActivity(StimulateVideoActivity.class, intent(true)).setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
		assertTrue(a.isFinishing());
		assertEquals(1, Counting.finished);
	}

	@Test
	public void closeButtonFollowsDelayAndCaller() throws Exception {
		AdServerFixture.fillCache();
		Activity shown = Robolectric.buildActivity(StimulateVideoActivity.class, intent(true)).setup().get();
		Activity none = Robolectric.buildActivity(StimulateVideoActivity.class, intent(false)).setup().get();
		View close = view(shown, "ivClose2");
		startSurface(shown);
		startSurface(none);
		// video_delay_time is 5: hidden for four ticks, shown at the fifth
		idle(4000);
		assertEquals(View.GONE, close.getVisibility());
		idle(1500);
		assertEquals(View.VISIBLE, close.getVisibility());
		assertEquals(View.GONE, ((View) view(none, "ivClose2")).getVisibility());

		// With the delay set to 0, the close button is visible straight after setup, before any
		// surface starts.
		CacheManager.getInstance(app).saveSetting("video_delay_time", "0");
		Activity now = Robolectric.buildActivity(StimulateVideoActivity.class, intent(true)).setup().get();
		assertEquals(View.VISIBLE, ((View) view(now, "ivClose2")).getVisibility());
	}

	@Test
	public void proxyScreenInLoaderHostPlaysToTheEndAndClosesOnPause() throws Exception {
		AdServerFixture.fillCache();
		CacheManager.getInstance(app).deleteVideoItem(102);
		Intent i = new Intent(app, ProxyActivity.class).putExtra("listener", new Counting())
				.putExtra(ProxyActivity.EXTRA_PROXY_CLASS, InterstitialVideoActivity.class.getName());
		org.robolectric.android.controller.ActivityController<ProxyActivity> c = Robolectric.buildActivity(ProxyActivity.class, i).setup();
		assertEquals("Game 101", ((TextView) view(c.get(), "tvGameName2")).getText().toString());
		startSurface(c.get());
		idle(AdServerFixture.VIDEO_MS);
		assertEquals(1, Counting.finished);
		assertTrue(c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		c.pause();
		assertTrue(c.get().isFinishing());
	}
}
