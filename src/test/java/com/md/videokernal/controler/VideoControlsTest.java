/*
 * Exercises the controls of StimulateVideoActivity and the questionnaire it leads to, using the
 * view, intent and idle helpers of StimulateVideoActivityTest. One test runs against the live
 * fixture. It covers the ad-info download and its progress, the installer intent, the install
 * upload, the details page, and a page link that opens a view intent. The other tests fill the
 * cache without a server and check mute, close, the close count, the stored questionnaire answers
 * and the quest index kept in ConfigPrefs.
 */
package com.md.videokernal.controler;

import static com.md.videokernal.view.StimulateVideoActivityTest.idle;
import static com.md.videokernal.view.StimulateVideoActivityTest.intent;
import static com.md.videokernal.view.StimulateVideoActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.md.videokernal.AdServerFixture;
import com.md.videokernal.Entry;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.cache.ConfigPrefs;
import com.md.videokernal.view.ApkDetailsInfoActivity;
import com.md.videokernal.view.QuestionnaireActivity;
import com.md.videokernal.view.StimulateVideoActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each call builds a new player activity; the tests first delete 101 or 102 so the player has
	 * the other task to show.
	 */
	private Activity open() {
		return Robolectric.buildActivity(StimulateVideoActivity.class, intent(true)).setup().get();
	}

	@Test
	public void adInfoDownloadsInstallsThenTheInstallIsUploadedAndLinksOpen() throws Exception {
		AdServerFixture f = AdServerFixture.start();
		try {
			f.pullAndDownload();
			// Leaves 101 as the task for the player; Entry is then initialised so the install
			// broadcast later reaches the receivers.
			CacheManager.getInstance(app).deleteVideoItem(102);
			Entry.init(Robolectric.buildActivity(Activity.class).setup().get());
			Activity a = open();
			// Task 101 has no page link, so the go-to-url view must be hidden.
			assertEquals(View.GONE, ((View) view(a, "tvGotoUrl")).getVisibility());
			View adInfo = view(a, "imageViewDownLoadAdInfo2");
			adInfo.performClick();
			ProgressBar bar = view(a, "proBarDownLoad2");
			assertEquals(View.VISIBLE, bar.getVisibility());
			// Half a second of looper time lets the download from the fixture reach 100%.
			idle(500);
			assertEquals(100, bar.getProgress());
			assertEquals("100%", ((TextView) view(a, "tvPercent2")).getText().toString());
			// Once the APK is downloaded, a second click starts the package installer on the file
			// saved under play/apk by package name.
			adInfo.performClick();
			Intent install = shadowOf(a).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(install.getData().getPath().endsWith("/play/apk/com.example.t101.apk"));
			// Installing the same game.apk makes the install match, so the package-added broadcast
			// must lead to an upload with apk_install 1.
			AdServerFixture.install("com.example.t101", new File(f.dir, "game.apk"));
			app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.t101")));
			idle(0);
			assertTrue(f.uploads().get(0).contains("\"apk_install\":1"));

			((View) view(a, "textViewApkInstall")).performClick();
			Intent details = shadowOf(a).getNextStartedActivity();
			assertEquals(ApkDetailsInfoActivity.class.getName(), details.getComponent().getClassName());
			assertEquals(101, details.getIntExtra("task_id", 0));

			// Pulling again restores 102; deleting 101 then makes the next player show 102, whose
			// link view is visible and opens the page.
			f.pullAndDownload();
			CacheManager.getInstance(app).deleteVideoItem(101);
			Activity link = open();
			View gotoUrl = view(link, "tvGotoUrl");
			assertEquals(View.VISIBLE, gotoUrl.getVisibility());
			gotoUrl.performClick();
			Intent page = shadowOf(link).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertTrue(page.getDataString().endsWith("/files/page.html"));
		} finally {
			f.stop();
		}
	}

	@Test
	public void closeCountsUnmutesAndQuestionnaireStoresAnswers() throws Exception {
		// Fills the cache straight from the fixture without starting a server.
		AdServerFixture.fillCache();
		CacheManager cache = CacheManager.getInstance(app);
		cache.deleteVideoItem(102);
		Activity a = open();
		((View) view(a, "ivSound2")).performClick();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		((View) view(a, "ivClose2")).performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertTrue(a.isFinishing());
		assertEquals(1, cache.getTaskModel(2, 101).getCloseCount());
		Intent quest = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionnaireActivity.class.getName(), quest.getComponent().getClassName());

		// On the first opening, radio1 stores quest_result 2, finishes the activity and moves the
		// quest index to 1.
		Activity q = Robolectric.buildActivity(QuestionnaireActivity.class, quest).setup().get();
		assertEquals("角色扮演", ((RadioButton) view(q, "radio0")).getText().toString());
		((RadioButton) view(q, "radio1")).performClick();
		assertTrue(q.isFinishing());
		assertEquals("2", cache.getSetting("quest_result"));
		assertEquals(1, ConfigPrefs.getInstance(app).getInt("quest"));

		// Opened again with the same intent, it shows another set of offers, and radio3's answer
		// is appended after a comma, giving 2,0.
		q = Robolectric.buildActivity(QuestionnaireActivity.class, quest).setup().get();
		assertEquals("模拟经营", ((RadioButton) view(q, "radio0")).getText().toString());
		((RadioButton) view(q, "radio3")).performClick();
		assertEquals("2,0", cache.getSetting("quest_result"));
	}

	@Test
	public void questionnaireGroupIndexLimitsOffers() throws Exception {
		AdServerFixture.fillCache();
		CacheManager.getInstance(app).deleteVideoItem(102);
		// Presets quest index 2, so the questionnaire opens on a later set of offers.
		ConfigPrefs.getInstance(app).putInt("quest", 2);
		Activity q = Robolectric.buildActivity(QuestionnaireActivity.class).setup().get();
		assertEquals("音乐类", ((RadioButton) view(q, "radio0")).getText().toString());
		((RadioButton) view(q, "radio2")).performClick();
		// After this answer moves the index to 3, closing the player is expected to start no
		// questionnaire at all.
		assertEquals(3, ConfigPrefs.getInstance(app).getInt("quest"));
		Activity a = open();
		((View) view(a, "ivClose2")).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
