package com.talveto.component;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.md.videokernal.cache.ConfigPrefs;
import com.sun.net.httpserver.HttpServer;
import com.talveto.component.jni.NativeEngine;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.virtualmall.bd.MainActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as the game does, for the framework's tests.
 * start(switchVersion, "key=value"...): resets the framework's statics, serves the ad switch on
 * 127.0.0.1 ({"gai1":{"baidu":switchVersion}}; the video SDK's ad server is pointed there too and
 * gets 404), sets the settings as system properties and builds MainActivity up to resumed.
 * call(name, args): plays the game's async call, returns Java's answer (null if none yet).
 * sent(name): the last call Java sent the game under that name. log(tag): the messages logged.
 * stop(): in @After, ends the server and clears the properties.
 */
public final class GameFixture {
	private static HttpServer server;
	private static final List<String> KEYS = new ArrayList<String>();
	public static volatile int switchRequests;

	public static ActivityController<MainActivity> start(int switchVersion, String... settings) throws Exception {
		stop();
		setStatic(ComponentManager.class, "isInited", false);
		setStatic(ComponentManager.class, "isPluginInited", false);
		setStatic(ComponentManager.class, "_serverVersion", 0);
		setStatic(ComponentManager.class, "PLUGINS", new ArrayList<IPlugin>());
		setStatic(NativeInvoker.class, "INSTANCE", null);
		RecordingPlugin.EVENTS.clear();
		ShadowLog.clear();
		switchRequests = 0;
		final byte[] body = ("{\"gai1\":{\"baidu\":" + switchVersion + "}}").getBytes("UTF-8");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/view/adSwitch.php", ex -> {
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
			switchRequests++;
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		ConfigPrefs.getInstance(RuntimeEnvironment.getApplication()).putString("ad_server_url", base);
		List<String> all = new ArrayList<String>(List.of(settings));
		all.add("ads.switch.url=" + base + "/view/adSwitch.php");
		for (String s : all) {
			String key = s.substring(0, s.indexOf('='));
			KEYS.add(key);
			System.setProperty(key, s.substring(key.length() + 1));
		}
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	public static JSONObject call(String name, String args) throws Exception {
		int id = NativeEngine.callJava(name, new JSONObject(args));
		shadowOf(Looper.getMainLooper()).idle();
		return NativeEngine.result(id);
	}

	public static JSONObject sent(String name) {
		List<NativeEngine.Call> calls = NativeEngine.sent();
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).name.equals(name)) {
				return calls.get(i).args;
			}
		}
		return null;
	}

	public static List<String> log(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	public static void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
		for (String key : KEYS) {
			System.clearProperty(key);
		}
		KEYS.clear();
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
