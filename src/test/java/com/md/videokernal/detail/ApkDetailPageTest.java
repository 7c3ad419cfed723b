/*
 * Opens ApkDetailsInfoActivity for cached tasks and checks what it shows and does. That covers
 * texts, size, stars, screenshots, comments, the more-description toggle and the grid of other
 * tasks. It also covers the download-then-install flow with its closing animation, the screenshot
 * viewer, the back button, a package name that leaves the APK folder, and a title bar that follows
 * scrolling. Tasks come from the fixture, either filled into the cache or pulled from the running
 * server. setColumn edits single cached columns through the store's SQLiteOpenHelper to build
 * cases a pull could produce.
 */
package com.md.videokernal.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.md.videokernal.AdServerFixture;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.view.ApkDetailsInfoActivity;
import com.md.videokernal.view.ShowImgActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkDetailPageTest {
	/**
	 * A string of 101 x characters, made by replacing the array's default NUL chars; it is long
	 * enough to need the more link.
	 */
	private static final String LONG_DESC = new String(new char[101]).replace('\0', 'x');
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Folder under play on external storage where downloaded APKs are expected, each named by
	 * package.
	 */
	private final File apkDir = new File(Environment.getExternalStorageDirectory(), "play/apk");

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static <T extends View> T view(Activity a, String name) {
		return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
	}

	private static String text(Activity a, String name) {
		return ((TextView) view(a, name)).getText().toString();
	}

	/**
	 * Passes the id as task_id and drains the main looper, so work posted while the page was set
	 * up has run.
	 */
	private Activity open(int taskId) {
		Intent intent = new Intent(app, ApkDetailsInfoActivity.class).putExtra("task_id", taskId);
		Activity a = Robolectric.buildActivity(ApkDetailsInfoActivity.class, intent).setup().get();
		idle(0);
		return a;
	}

	/** Changes one column of a cached task, as a later pull could. */
	private void setColumn(int taskId, String column, String value) throws Exception {
		// Reaches CacheManager's private store and runs an UPDATE on video_item, binding the value
		// and task id as parameters; if no row has the id, nothing changes.
		Field store = CacheManager.class.getDeclaredField("store");
		store.setAccessible(true);
		((SQLiteOpenHelper) store.get(CacheManager.getInstance(app))).getWritableDatabase()
				.execSQL("update video_item set " + column + "=? where video_task_id=?", new Object[] {value, taskId});
	}

	/**
	 * Resource id the drawable was created from, which tells full and half stars apart.
	 */
	private int drawable(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pageShowsTheTask() throws Exception {
		AdServerFixture.fillCache();
		setColumn(401, "apk_desc", LONG_DESC);
		Activity a = open(401);
		assertEquals("Game 401", text(a, "textViewApkSlogan"));
		assertEquals("Game 401", text(a, "textViewTopApkTitle1"));
		assertEquals("Play 401", text(a, "tvApkTitle"));
		// The size text ends with a separator bar, and the download count must be exactly five
		// digits.
		assertEquals("2.5M |", text(a, "textViewApkSize"));
		assertTrue(text(a, "textViewApkDownLoadCount1").matches("\\| 下载 \\d{5} 次"));
		int full = a.getResources().getIdentifier("star_full", "drawable", a.getPackageName());
		for (int i = 1; i <= 4; i++)
			assertEquals(full, drawable(view(a, "imageViewStar1" + i)));
		// The rating shows four full stars and a visible half star in fifth place.
		ImageView half = view(a, "imageViewStar15");
		assertEquals(View.VISIBLE, half.getVisibility());
		assertEquals(a.getResources().getIdentifier("star_half", "drawable", a.getPackageName()), drawable(half));
		ViewGroup shots = (ViewGroup) ((ViewGroup) view(a, "imanger_container")).getChildAt(0);
		assertEquals(2, shots.getChildCount());
		int comments = ((ViewGroup) view(a, "pinglun_container")).getChildCount();
		// The comment count varies between three and five, so only that range is asserted.
		assertTrue(comments >= 3 && comments <= 5);
		// the four other cached tasks
		assertEquals(4, ((GridView) view(a, "gridViewMoreApk")).getAdapter().getCount());
		TextView more = view(a, "textViewMoreContent");
		assertEquals(View.VISIBLE, more.getVisibility());
		// Tapping more hides it and lifts the description's line limit to 100.
		more.performClick();
		assertEquals(View.GONE, more.getVisibility());
		assertEquals(100, ((TextView) view(a, "textViewDescriptionContent")).getMaxLines());
		// a short description has no "more"; with no other task the task fills the row
		for (int id : new int[] {101, 102, 401, 301})
			CacheManager.getInstance(app).deleteVideoItem(id);
		// only five screenshots fit
		String shot = CacheManager.getInstance(app).getTaskModel(4, 402).getImgUrl().split(",")[0];
		// Six copies of the first screenshot URL, comma-joined as the column stores them, which is
		// one more than the page shows.
		setColumn(402, "video_img_url", String.join(",", java.util.Collections.nCopies(6, shot)));
		Activity b = open(402);
		assertEquals(5, ((ViewGroup) ((ViewGroup) view(b, "imanger_container")).getChildAt(0)).getChildCount());
		assertEquals(View.GONE, view(b, "textViewMoreContent").getVisibility());
		GridView grid = view(b, "gridViewMoreApk");
		// A single cached task still gives five grid entries, and the one at index 4 is checked to
		// be 402.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(402, ((DownloadTask) grid.getAdapter().getItem(4)).getTaskId());
	}

	@Test
	public void installDownloadsThenInstalls() throws Exception {
		AdServerFixture f = AdServerFixture.start();
		Activity a;
		try {
			f.pullAndDownload();
			a = open(401);
			TextView install = view(a, "textViewApkInstall");
			// Install on a task not yet downloaded hides the button and shows the progress bar;
			// 600 ms lets the download finish while the server still runs.
			install.performClick();
			assertEquals(View.GONE, install.getVisibility());
			assertEquals(View.VISIBLE, view(a, "proBarDownLoad").getVisibility());
			idle(600);
		} finally {
			f.stop();
		}
		assertEquals("100%", text(a, "tvPercent3"));
		// closed by the shrink animation, which the page keeps to the end
		assertTrue(((View) view(a, "ScrollViewContent").getParent()).getAnimation() instanceof ScaleAnimation);
		// A further second lets the shrink animation end, after which the activity must be
		// finishing.
		idle(1000);
		assertTrue(a.isFinishing());
		File apk = new File(apkDir, "com.example.t401.apk");
		// Reopened with the APK in place, the button offers install and starts the installer on
		// the file URI.
		Activity b = open(401);
		assertEquals("立即安装", text(b, "textViewApkInstall"));
		assertTrue(apk.exists());
		view(b, "textViewApkInstall").performClick();
		assertEquals(Uri.fromFile(apk), shadowOf(b).getNextStartedActivity().getData());
		// a download that is no APK is deleted and the page offers the download again
		File bad = new File(apkDir, "402_com.example.t402.apk");
		// A file that is not an APK is written; opening 402 must delete it and show the download
		// button instead of install.
		Files.write(bad.toPath(), "no apk".getBytes());
		Activity c = open(402);
		assertFalse(bad.exists());
		assertEquals(View.VISIBLE, view(c, "textViewApkInstall").getVisibility());
		assertFalse("立即安装".equals(text(c, "textViewApkInstall")));
	}

	@Test
	public void backClosesAndScreenshotOpensTheViewer() throws Exception {
		AdServerFixture.fillCache();
		Activity a = open(402);
		ViewGroup shots = (ViewGroup) ((ViewGroup) view(a, "imanger_container")).getChildAt(0);
		// The second screenshot opens ShowImgActivity, which must lay out both of the task's
		// screenshots.
		shots.getChildAt(1).performClick();
		Intent viewer = shadowOf(a).getNextStartedActivity();
		assertEquals(ShowImgActivity.class.getName(), viewer.getComponent().getClassName());
		Activity v = Robolectric.buildActivity(ShowImgActivity.class, viewer).setup().get();
		assertEquals(2, ((ViewGroup) view(v, "ll_show_img")).getChildCount());
		view(a, "tvApkDetailsBack").performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void packageNameLeavingTheApkFolderIsIgnored() throws Exception {
		AdServerFixture.fillCache();
		// apk/../x.apk resolves to play/x.apk, where a file is written below, yet the page must
		// not offer install.
		setColumn(401, "apk_pkg_name", "../x");
		File outside = new File(apkDir.getParentFile(), "x.apk");
		// mkdirs also creates play, so the file outside the APK folder can be written.
		apkDir.mkdirs();
		Files.write(outside.toPath(), "x".getBytes());
		Activity a = open(401);
		assertFalse("立即安装".equals(text(a, "textViewApkInstall")));
	}

	@Test
	public void titleBarFollowsTheScroll() throws Exception {
		AdServerFixture.fillCache();
		// Three long descriptions, expanded with the more link, make the content tall enough to
		// scroll.
		setColumn(401, "apk_desc", LONG_DESC + LONG_DESC + LONG_DESC);
		Activity a = open(401);
		view(a, "textViewMoreContent").performClick();
		idle(0);
		View title = view(a, "rlApkTitle");
		View scroll = view(a, "ScrollViewContent");
		// After scrolling, a touch lets the page update the title bar: shown when scrolled down,
		// hidden at the top.
		scroll.scrollTo(0, 100000);
		touch(scroll);
		assertEquals(View.VISIBLE, title.getVisibility());
		scroll.scrollTo(0, 0);
		touch(scroll);
		assertEquals(View.GONE, title.getVisibility());
	}

	private static void touch(View v) {
		// Only ACTION_DOWN at (1,1) is sent, and the title bar check is expected to react to it.
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}
}
