package com.talveto.virtualmall.bd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.md.videokernal.AdServerFixture;
import com.talveto.component.ComponentManager;
import com.talveto.component.GameFixture;
import com.talveto.component.jni.NativeEngine;
import com.talveto.component.marketchannel.MarketChannelConfigManager;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric (not part of the suite: surefire's default pattern leaves it
 * out): mvn -q test -Dtest=AppLauncher [-Dcalls='componentSync;pay={"productId":"p1","price":6}']
 * Serves the ad switch and the video SDK's ad server on 127.0.0.1, starts MainActivity with the
 * shipped config, lets the engine stand-in play the game's calls (';'-separated, name or name=JSON)
 * and prints what the game's native side receives back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> app = GameFixture.start(0);
		AdServerFixture videoServer = AdServerFixture.start();
		try {
			System.out.println("MainActivity ran ComponentManager.init with config "
					+ MarketChannelConfigManager.getConfig());
			Field plugins = ComponentManager.class.getDeclaredField("PLUGINS");
			plugins.setAccessible(true);
			for (Object plugin : (Iterable<?>) plugins.get(null)) {
				System.out.println("plugin loaded: " + plugin.getClass().getName());
			}
			for (String call : System.getProperty("calls", "componentSync").split(";")) {
				int eq = call.indexOf('=');
				String name = eq < 0 ? call : call.substring(0, eq);
				JSONObject answer = GameFixture.call(name, eq < 0 ? "{}" : call.substring(eq + 1));
				System.out.println("game called " + name + ", answer: " + answer);
			}
			System.out.println("the game's native side received: " + NativeEngine.sent());
			for (Intent i; (i = shadowOf(app.get()).getNextStartedActivity()) != null;) {
				System.out.println("activity started: " + i);
			}
			System.out.println("ad server uploads: " + videoServer.uploads());
		} finally {
			videoServer.stop();
			GameFixture.stop();
		}
	}
}
