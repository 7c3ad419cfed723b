package com.md.videokernal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Base64;

import adserver.AdServer;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.cache.ConfigPrefs;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.download.ApkDownloader;
import com.md.videokernal.sync.SyncManager;
import com.md.videokernal.ui.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

/**
 * Video SDK test data from the ad server stand-in (adserver.AdServer). Use from Robolectric tests:
 *   AdServerFixture.fillCache()   the usual start: resets the SDK, serves the tasks below, pulls and
 *                                 downloads them into the cache, stops the server.
 *   AdServerFixture f = AdServerFixture.start()   resets the SDK and serves the tasks, with the SDK
 *                                 pointed at the server ("ad_server_url") and every AsyncTask run
 *                                 inline (until the test ends), so pulls and downloads finish at once;
 *   f.pullAndDownload()           then fills the cache; f.uploads() what was uploaded; f.stop().
 *   AdServerFixture.resetSdk()    clears the SDK's singletons (done by start()).
 * Tasks (pkg com.example.tN, each with icon, 2 screenshots, an APK (target/virtualmall-res.apk)
 * and its own video, whose ShadowMediaPlayer media info lasts VIDEO_MS):
 *   101 show pos 2, type 1, level 2, slogan with a quote;  102 show pos 2, type 2, level 1;
 *   401, 402 show pos 4 (carousel);  301 show pos 3 (banner). Settings: video_delay_time 5,
 *   video_max_show_count 3, video_pull_interval 10, video_push_interval 10 (minutes).
 * Task URLs point at the server (/files/...), so images load only while it runs. Downloaded videos
 * and APKs go under Environment.getExternalStorageDirectory()/play. apk(): the APK file; dir: the
 * server's files.
 */
public final class AdServerFixture {
	public static final int VIDEO_MS = 8000;
	public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
	public final File dir;
	private final AdServer server;

	private AdServerFixture() throws Exception {
		dir = Files.createTempDirectory("adserver").toFile();
		JSONArray tasks = new JSONArray();
		int[][] rows = {{101, 1, 2, 2}, {102, 2, 2, 1}, {401, 1, 4, 1}, {402, 1, 4, 1}, {301, 1, 3, 1}};
		for (int[] r : rows) {
			String b = "{base}/files/";
			tasks.put(new JSONObject().put("video_task_id", r[0]).put("video_cp_id", 1).put("video_type", r[1])
					.put("video_show_pos", r[2]).put("video_action", 1).put("video_download_url", b + "v" + r[0] + ".mp4")
					.put("video_img_url", b + "s1.png," + b + "s2.png").put("apk_notification_url", b + "page.html")
					.put("apk_pkg_name", "com.example.t" + r[0]).put("apk_name", "Game " + r[0]).put("apk_download_url", b + "game.apk")
					.put("apk_ico_url", b + "icon.png").put("apk_desript", "About game " + r[0]).put("apk_size", "2.5M")
					.put("apk_slogan", r[0] == 101 ? "Let's play" : "Play " + r[0]).put("apk_type", 1).put("apk_is_install", 0)
					.put("apk_is_open", 0).put("task_level", r[3]).put("task_enable", 1));
			write("v" + r[0] + ".mp4", ("video " + r[0]).getBytes());
		}
		JSONArray settings = new JSONArray();
		String[][] values = {{"video_delay_time", "5"}, {"video_max_show_count", "3"}, {"video_pull_interval", "10"}, {"video_push_interval", "10"}};
		for (String[] v : values)
			settings.put(new JSONObject().put("key_name", v[0]).put("key_value", v[1]).put("enabled", 1));
		write("tasks.json", tasks.toString().getBytes());
		write("settings.json", settings.toString().getBytes());
		for (String png : new String[] {"icon.png", "s1.png", "s2.png"})
			write(png, Base64.decode(PNG, Base64.DEFAULT));
		Files.copy(apk().toPath(), new File(dir, "game.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
		server = new AdServer(dir);
	}

	private void write(String name, byte[] data) throws Exception {
		Files.write(new File(dir, name).toPath(), data);
	}

	/** The aapt-built APK of the app (a real APK of package com.talveto.virtualmall.bd). */
	public static File apk() throws Exception {
		Properties p = new Properties();
		p.load(AdServerFixture.class.getResourceAsStream("/com/android/tools/test_config.properties"));
		return new File(p.getProperty("android_resource_apk"));
	}

	public static void resetSdk() throws Exception {
		for (String[] f : new String[][] {{"com.md.videokernal.cache.CacheManager", "instance"},
				{"com.md.videokernal.cache.ConfigPrefs", "instance"}, {"com.md.videokernal.Entry", "activity"}}) {
			java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		if (ImageLoader.getInstance().isInited())
			ImageLoader.getInstance().destroy();
	}

	public static AdServerFixture start() throws Exception {
		resetSdk();
		AdServerFixture f = new AdServerFixture();
		ConfigPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("ad_server_url", f.server.start(0));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return f;
	}

	public void pullAndDownload() {
		Context app = RuntimeEnvironment.getApplication();
		CacheManager.getInstance(app).open();
		ImageLoaderHelper.create(app);
		SyncManager.getInstance(app).startPull();
		ApkDownloader.getInstance(app).checkCache();
		shadowOf(Looper.getMainLooper()).idle();
		for (Object t : CacheManager.getInstance(app).getAllVideoItems()) {
			String path = ((DownloadTask) t).getDownloadPath();
			if (path != null)
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
		}
	}

	public List<String> uploads() {
		return server.getUploads();
	}

	public void stop() {
		server.stop();
	}

	/** Installs pkg with apk as its package file. */
	public static void install(String pkg, File apk) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.sourceDir = apk.getPath();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static void fillCache() throws Exception {
		AdServerFixture f = start();
		f.pullAndDownload();
		f.stop();
	}
}
