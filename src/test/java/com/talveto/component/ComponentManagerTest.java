/*
 * Tests the component manager through MainActivity as GameFixture starts it, with the plugins
 * listed in the plugin.classes setting. Expected event lists show the plugins called in listed
 * order for lifecycle callbacks, results, intents, exit and the componentSync init. tearDown stops
 * the fixture's server and clears its system properties after each test.
 */
package com.talveto.component;

import static com.talveto.component.GameFixture.call;
import static com.talveto.component.GameFixture.log;
import static com.talveto.component.GameFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.talveto.component.ads.AdsAgent;
import com.talveto.virtualmall.bd.MainActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComponentManagerTest {
	/**
	 * Refusing is listed first, so order checks show the listing order, and exit has one plugin
	 * refusing while the other agrees.
	 */
	private static final String TWO = "plugin.classes=com.talveto.component.RecordingPlugin$Refusing,"
			+ "com.talveto.component.RecordingPlugin";

	@After
	public void tearDown() {
		GameFixture.stop();
	}

	@Test
	public void componentSyncInitsEveryPluginOnce() throws Exception {
		// Setup already resumed both plugins. Two componentSync calls each answer {}, yet each
		// plugin is initialised only once.
		ActivityController<MainActivity> first = start(0, TWO);
		assertEquals("{}", call("componentSync", "{}").toString());
		assertEquals("{}", call("componentSync", "{}").toString());
		assertEquals(Arrays.asList("Refusing resume", "RecordingPlugin resume", "Refusing init",
				"RecordingPlugin init"), RecordingPlugin.EVENTS);
		// a recreated main activity has the plugins once, and inits them again
		first.pause().destroy();
		RecordingPlugin.EVENTS.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		call("componentSync", "{}");
		assertEquals(Arrays.asList("Refusing resume", "RecordingPlugin resume", "Refusing init",
				"RecordingPlugin init"), RecordingPlugin.EVENTS);
	}

	@Test
	public void openBrowserViewsTheUrl() throws Exception {
		MainActivity activity = start(0).get();
		// openBrowser starts an ACTION_VIEW activity with the url as its data.
		call("openBrowser", "{\"url\":\"http://127.0.0.1/page\"}");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://127.0.0.1/page", started.getDataString());
	}

	@Test
	public void lifecycleReachesPluginsAndStats() throws Exception {
		ActivityController<MainActivity> controller = start(0, TWO);
		Intent request = new Intent("request");
		// The result for request code 7 reaches both plugins, then the new intent's action, then
		// pause and destroy. The first ten events cover exactly these five steps for two plugins.
		controller.get().startActivityForResult(request, 7);
		shadowOf(controller.get()).receiveResult(request, 0, null);
		controller.newIntent(new Intent("again")).pause().destroy();
		assertEquals(Arrays.asList("Refusing resume", "RecordingPlugin resume", "Refusing result 7",
				"RecordingPlugin result 7", "Refusing intent again", "RecordingPlugin intent again",
				"Refusing pause", "RecordingPlugin pause", "Refusing destroy", "RecordingPlugin destroy"),
				RecordingPlugin.EVENTS.subList(0, 10));
		// The TalkingDataGA log shows the channel init with baidu, and the resume and pause.
		String stats = log("TalkingDataGA").toString();
		assertTrue(stats, stats.contains("init channel=baidu") && stats.contains("onResume") && stats.contains("onPause"));
	}

	@Test
	public void backFinishesOnlyWhenEveryPluginAgrees() throws Exception {
		// Both plugins are asked to exit, after the two resume events. One refusal keeps the
		// activity open, while a lone agreeing plugin lets it finish.
		MainActivity activity = start(0, TWO).get();
		activity.onBackPressed();
		assertEquals(Arrays.asList("Refusing exit", "RecordingPlugin exit"),
				RecordingPlugin.EVENTS.subList(2, 4));
		assertFalse(activity.isFinishing());
		activity = start(0, "plugin.classes=com.talveto.component.RecordingPlugin").get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showToastMessageShowsTheText() throws Exception {
		start(0);
		// The toast is posted to the main looper, so the looper must run before the toast can be
		// read.
		ComponentManager.showToastMessage("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void missingPluginClassIsSkippedAndServerVersionIsRecorded() throws Exception {
		// An unknown class is skipped with a SECOM log line, and the next one still loads. With
		// serverVersion=true, an onEvent with a null value is logged.
		start(0, "plugin.classes=no.such.Plugin,com.talveto.component.RecordingPlugin", "serverVersion=true");
		call("componentSync", "{}");
		assertEquals(Arrays.asList("RecordingPlugin resume", "RecordingPlugin init"), RecordingPlugin.EVENTS);
		assertTrue(log("SECOM").contains("plugin class [no.such.Plugin] not found."));
		assertTrue(log("TalkingDataGA").contains("onEvent 服务器下载版本 null"));
	}

	@Test
	public void adSwitchVersionFromTheConfiguredAddress() throws Exception {
		// The switch server answers version 1. The loop polls up to 100 times at 50 ms (5 s) until
		// the Migu flag turns false, and exactly one switch request is expected.
		start(1);
		assertEquals(1, AdsAgent.getInstance().getVersionCode());
		for (int i = 0; i < 100 && ComponentManager.getIsShowMigu(); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, GameFixture.switchRequests);
		assertFalse(ComponentManager.getIsShowMigu());
	}
}
