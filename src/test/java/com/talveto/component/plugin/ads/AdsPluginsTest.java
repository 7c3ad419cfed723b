/*
 * Tests ad plugins through the game's showAds and showPush calls. One set covers the dyd plugin,
 * loaded through plugin.classes. The other covers the path taken with no plugin setting, where
 * showAds opens the rewarded-video screen. Those tests keep the showAds call id in showAds,
 * because the answer arrives only after the screen plays to the end or the download runs. They
 * drive the screen with StimulateVideoActivityTest's helpers.
 */
package com.talveto.component.plugin.ads;

import static com.talveto.component.GameFixture.call;
import static com.talveto.component.GameFixture.log;
import static com.talveto.component.GameFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;

import com.md.videokernal.AdServerFixture;
import com.md.videokernal.view.StimulateVideoActivity;
import com.md.videokernal.view.StimulateVideoActivityTest;
import com.talveto.component.GameFixture;
import com.talveto.component.jni.NativeEngine;
import com.talveto.component.plugin.ads.dyd.AdsSpiDydImpl;
import com.talveto.virtualmall.bd.MainActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsPluginsTest {
	private static final String DYD = "plugin.classes=com.talveto.component.plugin.ads.dyd.DydPlugin";
	private int showAds;

	@After
	public void tearDown() {
		GameFixture.stop();
	}

	@Test
	public void dydShowAdsAndShowPushDriveTheSdk() throws Exception {
		start(0, DYD);
		call("componentSync", "{}");
		assertTrue(call("showAds", "{}").getBoolean("isSuccess"));
		// The Reporter lines before showPush are counted, so only the five SDK calls it makes are
		// compared.
		int reports = log("Reporter").size();
		assertTrue(call("showPush", "{}").getBoolean("isSuccess"));
		// start, setLevel, setMode, setRange, startWithArgs
		assertEquals(reports + 5, log("Reporter").size());
		assertTrue(log("TalkingDataGA").contains("onEvent ads->dyd null"));
	}

	@Test
	public void dydAirplaneModeFollowsTheSetting() throws Exception {
		// isAirplaneMode reads the system AIRPLANE_MODE_ON setting: "1" gives true and "0" gives
		// false.
		Activity activity = start(0, DYD).get();
		Settings.System.putString(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "1");
		assertTrue(new AdsSpiDydImpl().isAirplaneMode());
		Settings.System.putString(activity.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, "0");
		assertFalse(new AdsSpiDydImpl().isAirplaneMode());
	}

	@Test
	public void midieWithoutVideoFailsAtOnce() throws Exception {
		// After an SDK reset there is no cached video, so showAds answers failure straight away
		// instead of opening the screen.
		AdServerFixture.resetSdk();
		start(0);
		call("componentSync", "{}");
		assertFalse(call("showAds", "{}").getBoolean("isSuccess"));
	}

	/**
	 * Sends showAds without waiting and checks that no answer exists yet. It then builds the video
	 * screen from the intent MainActivity started and returns it.
	 */
	private Activity showMidieAds() throws Exception {
		MainActivity main = start(0).get();
		call("componentSync", "{}");
		showAds = NativeEngine.callJava("showAds", new JSONObject());
		assertNull(NativeEngine.result(showAds));
		Intent screen = shadowOf(main).getNextStartedActivity();
		assertEquals(StimulateVideoActivity.class.getName(), screen.getComponent().getClassName());
		return Robolectric.buildActivity(StimulateVideoActivity.class, screen).setup().get();
	}

	@Test
	public void midieVideoPlaysToTheEndThenSucceeds() throws Exception {
		AdServerFixture.fillCache();
		StimulateVideoActivityTest.startSurface(showMidieAds());
		// Playing for VIDEO_MS ends the video, which turns the pending answer into success.
		StimulateVideoActivityTest.idle(AdServerFixture.VIDEO_MS);
		assertTrue(NativeEngine.result(showAds).getBoolean("isSuccess"));
	}

	@Test
	public void midieDownloadButtonDownloadsTheApkThenSucceeds() throws Exception {
		// Tapping the download button writes one file under play/apk on external storage, and it
		// also answers the pending showAds with success without playing the video.
		AdServerFixture f = AdServerFixture.start();
		try {
			f.pullAndDownload();
			((View) StimulateVideoActivityTest.view(showMidieAds(), "ivDownload2")).performClick();
			assertEquals(1, new File(Environment.getExternalStorageDirectory(), "play/apk").list().length);
			assertTrue(NativeEngine.result(showAds).getBoolean("isSuccess"));
		} finally {
			f.stop();
		}
	}
}
