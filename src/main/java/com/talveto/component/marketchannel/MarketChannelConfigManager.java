package com.talveto.component.marketchannel;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The market channel's settings: the file /marketchannel.properties shipped on the class path
 * (read without a Context). A Java system property with the same key overrides the file's value.
 */
public class MarketChannelConfigManager {
	private static final String CONFIG_FILE = "/marketchannel.properties";
	private static Map<String, String> CONFIG = new HashMap<String, String>();

	public static void initNative() {
		Properties props = new Properties();
		InputStream in = MarketChannelConfigManager.class.getResourceAsStream(CONFIG_FILE);
		try {
			props.load(in);
		} catch (IOException e) {
			Log.e("SECOM", "config " + CONFIG_FILE + " not read.", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		Map<String, String> config = new HashMap<String, String>();
		for (String key : props.stringPropertyNames()) {
			config.put(key, System.getProperty(key, props.getProperty(key)));
		}
		CONFIG = config;
	}

	public static Map<String, String> getConfig() {
		return CONFIG;
	}

	public static String getMarketChannelName() {
		return CONFIG.get("market.channel");
	}
}
