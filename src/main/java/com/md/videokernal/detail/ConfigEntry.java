/*
 * Holds one configuration entry, made of a name, a value and an integer enabled flag. It is filled
 * either from a JSON object or through the setters.
 */
package com.md.videokernal.detail;

import org.json.JSONObject;

/**
 * Config data entry
 */
public final class ConfigEntry {
	private String keyName;
	private String keyValue;
	private int enabled;

	public ConfigEntry() {
	}

	/**
	 * Config entry uses json object
	 * 
	 * @param entry
	 *            JSON object
	 */
	public ConfigEntry(JSONObject entry) {
		// A missing key, or an enabled value that is not a number, throws JSONException, which is
		// printed. Fields set before the failure keep their values, and the rest stay null or 0.
		try {
			this.keyName = entry.getString("key_name");
			this.keyValue = entry.getString("key_value");
			this.enabled = entry.getInt("enabled");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final String getKeyName() {
		return keyName;
	}

	public final void setEnabled(int enable) {
		this.enabled = enable;
	}

	public final void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public final String getKeyValue() {
		return keyValue;
	}

	public final void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public final int getEnabled() {
		return enabled;
	}
}
