/*
 * Runs the SDK end to end under Robolectric against a local ad-server fixture. Each test
 * initialises Entry on a fresh activity, or fills the store through the fixture. It then sends the
 * broadcasts that start pulls, uploads, downloads and install tracking, and checks the
 * CacheManager store and the uploads the fixture recorded. Every init and broadcast is followed by
 * idling the main looper, so posted work has finished before the assertions. Time-gated actions
 * are steered by writing timestamps a set number of minutes in the past into cache settings.
 */
package com.md.videokernal;

import static com.md.videokernal.AdServerFixture.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.ui.ApkUtils;
import com.md.videokernal.ui.DateUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class VideoSdkTest {
	private Application app;
	private AdServerFixture server;
	private CacheManager cache;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = AdServerFixture.start();
		// Taken through getInstance for the test application; the assertions after each broadcast
		// read this same store, which Entry and the receivers are expected to fill.
		cache = CacheManager.getInstance(app);
	}

	@After
	public void tearDown() {
		// Runs after every test, including the one that stops the server itself partway through.
		server.stop();
	}

	/**
	 * Builds and resumes a plain activity and initialises Entry with it. It then drains the main
	 * looper so the work init posts has run before the caller asserts.
	 */
	private Activity initEntry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Entry.init(activity);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Broadcast receivers run on the main looper under Robolectric, so idling it here delivers the
	 * intent before returning.
	 */
	private void send(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Backdates a timestamp setting: minutes 11 gives now minus 660000 ms, formatted by DateUtil
	 * and stored under key. The 60000L literal keeps the product in long arithmetic. The exact
	 * string is returned so a test can tell whether a later action overwrote it.
	 */
	private String minutesAgo(String key, int minutes) {
		String time = DateUtil.formatDateTime(new Date(System.currentTimeMillis() - minutes * 60000L));
		cache.saveSetting(key, time);
		return time;
	}

	@Test
	public void initPullsTasksAndSettingsThenVideosMakeAVideoPlayable() {
		Activity activity = initEntry();
		assertEquals(5, cache.getAllVideoItems().size());
		assertEquals("5", cache.getSetting("video_delay_time"));
		assertTrue(ApkUtils.isValidTask(cache.getTaskModel(2, 0)));
		assertTrue(Entry.isCanPlay(activity));
	}

	@Test
	public void pullActionPullsAgainOnlyAfterPullInterval() {
		initEntry();
		// Removing 102 lets the test see whether a later pull really ran, because a real pull
		// brings the count back to five.
		cache.deleteVideoItem(102);
		// A 9-minute-old pull time is inside the pull interval, so the broadcast must leave the
		// stored string untouched; 11 minutes is past it.
		String recent = minutesAgo("last_pull_time", 9);
		send(new Intent("pull_data_action"));
		assertEquals(recent, cache.getSetting("last_pull_time"));
		String old = minutesAgo("last_pull_time", 11);
		send(new Intent("pull_data_action"));
		assertNotEquals(old, cache.getSetting("last_pull_time"));
		// The pull that ran restored 102, and task 101 carries the slogan served by the fixture.
		assertEquals(5, cache.getAllVideoItems().size());
		assertEquals("Let's play", cache.getTaskModel(2, 101).getSlogan());
	}

	@Test
	public void updateActionUploadsWhenForcedElseAfterPushIntervalAndClearsCounts() {
		initEntry();
		cache.setPlayCount(101);
		// isforce 1 uploads at once whatever the last upload time, sending task 101's single play
		// and emptying the stat rows.
		send(new Intent("update_data_action").putExtra("isforce", 1));
		assertEquals(1, server.uploads().size());
		assertTrue(server.uploads().get(0).contains("\"video_task_id\":101,\"video_play_count\":1"));
		assertTrue(cache.getStatItems().isEmpty());
		cache.setPlayCount(101);
		// Unforced with a fresh last_upload_time, the new count stays unsent; backdating the time
		// 11 minutes lets the next broadcast upload it.
		send(new Intent("update_data_action"));
		assertEquals(1, server.uploads().size());
		minutesAgo("last_upload_time", 11);
		send(new Intent("update_data_action"));
		assertEquals(2, server.uploads().size());
	}

	@Test
	public void downloadActionFetchesMissingVideos() {
		initEntry();
		// Removing 101's downloaded file must make the task invalid until the download action
		// fetches it again.
		assertTrue(new File(cache.getTaskModel(2, 101).getDownloadPath()).delete());
		send(new Intent("download_video_action"));
		assertTrue(ApkUtils.isValidTask(cache.getTaskModel(2, 101)));
	}

	@Test
	public void installWithTheDownloadedApksMd5IsRecordedAndUploadedRemovalIsRecorded() throws Exception {
		initEntry();
		// Puts a copy of the fixture APK under play/apk for both packages, named by package.
		File apkDir = new File(Environment.getExternalStorageDirectory(), "play/apk");
		apkDir.mkdirs();
		for (String pkg : new String[] {"com.example.t101", "com.example.t102"})
			Files.copy(AdServerFixture.apk().toPath(), new File(apkDir, pkg + ".apk").toPath());
		// t102 is installed from the video file, whose md5 differs from the downloaded APK, so no
		// install upload may follow.
		install("com.example.t102", new File(server.dir, "v102.mp4"));
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.t102")));
		assertTrue(server.uploads().isEmpty());
		// t101 is installed from game.apk, which matches the download, so one upload with
		// apk_install 1 is expected.
		install("com.example.t101", new File(server.dir, "game.apk"));
		send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.t101")));
		assertEquals(1, server.uploads().size());
		assertTrue(server.uploads().get(0).contains("\"video_task_id\":101,") && server.uploads().get(0).contains("\"apk_install\":1"));
		// With the install recorded, the removal broadcast is expected to leave no stat rows.
		cache.recordInstall("com.example.t101", true);
		send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.t101")));
		assertTrue(cache.getStatItems().isEmpty());
	}

	@Test
	public void serverDownLeavesCacheAsItWas() {
		initEntry();
		cache.deleteVideoItem(102);
		cache.setPlayCount(101);
		String old = minutesAgo("last_pull_time", 30);
		// With the server stopped, neither the pull nor the forced upload may change anything in
		// the store.
		server.stop();
		send(new Intent("pull_data_action"));
		send(new Intent("update_data_action").putExtra("isforce", 1));
		assertEquals(4, cache.getAllVideoItems().size());
		assertEquals(old, cache.getSetting("last_pull_time"));
		assertEquals(1, cache.getStatItems().size());
		// The upload time stays empty, because no upload succeeded.
		assertEquals("", cache.getSetting("last_upload_time"));
	}

	@Test
	public void pickKeepsThePlayLimitAcrossClearsSkipsInstalledAndNeedDetailNamesATask() {
		// Skips Entry and fills the store straight from the fixture.
		server.pullAndDownload();
		cache.setPlayCount(101);
		cache.setPlayCount(101);
		// Two plays, a reset, then one more: the reset must not lift the play limit task 101
		// reached.
		cache.resetPlayCounts();
		cache.setPlayCount(101);
		// With 101 held back, each of twenty picks at position 2 returns 102, while naming 101
		// explicitly still returns it.
		for (int i = 0; i < 20; i++)
			assertEquals(102, cache.getTaskModel(2, 0).getTaskId());
		assertEquals(101, cache.getTaskModel(2, 101).getTaskId());
		install("com.example.t102", new File(server.dir, "game.apk"));
		// With 102 installed and 101 held back, no pickable task is left.
		assertNull(cache.getTaskModel(2, 0));
	}

	@Test
	public void storeReadsCloseTheirCursors() {
		// Clears the record of open close guards, so only cursors opened by the reads below are
		// counted.
		ShadowCloseGuard.reset();
		initEntry();
		cache.getTaskModelAt(0);
		cache.getTaskModelList();
		cache.getTaskModels(4, 3);
		cache.getStatItems();
		cache.getOtherVideos("com.example.t101");
		cache.hasVideoItems();
		cache.hasDownloadedVideos();
		cache.hasVideoForPackage("com.example.t101");
		cache.getTaskIdsByUrl(cache.getTaskModel(2, 101).getDownloadUrl());
		// ShadowCloseGuard keeps every guard still open: list the store methods that opened a cursor
		List<String> open = new ArrayList<String>();
		// The first android.database frame names the class that opened the guard. A later
		// VideoDbHelper frame is kept only when that opener is a Cursor class, so other database
		// guards are not counted.
		for (Throwable site : ShadowCloseGuard.getErrors()) {
			String opener = "";
			for (StackTraceElement e : site.getStackTrace())
				if (opener.isEmpty() && e.getClassName().startsWith("android.database"))
					opener = e.getClassName();
				else if (opener.contains("Cursor") && e.getClassName().endsWith("VideoDbHelper"))
					open.add(e.getMethodName());
		}
		// Comparing string forms makes a failure print the names of the store methods that left a
		// cursor open.
		assertEquals("[]", open.toString());
	}
}
