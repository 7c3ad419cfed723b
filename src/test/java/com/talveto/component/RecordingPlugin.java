/*
 * Test plugin that appends "<simple class name> <event>" to the shared static EVENTS list for each
 * init, lifecycle, result, intent and exit call. Tests can then check the order across several
 * plugins. GameFixture.start clears the list.
 */
package com.talveto.component;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** A plugin for the tests: records each call it gets in EVENTS. */
public class RecordingPlugin extends DefaultPlugin {
	public static final List<String> EVENTS = new ArrayList<String>();

	/**
	 * The runtime class name is used, so the subclass records its events as "Refusing".
	 */
	public String getName() {
		return getClass().getSimpleName();
	}

	public void init() {
		EVENTS.add(getName() + " init");
	}

	public void onResume() {
		EVENTS.add(getName() + " resume");
	}

	public void onPause() {
		EVENTS.add(getName() + " pause");
	}

	public void onDestroy() {
		EVENTS.add(getName() + " destroy");
	}

	public Boolean onExit() {
		EVENTS.add(getName() + " exit");
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		EVENTS.add(getName() + " result " + requestCode);
	}

	public void onNewIntent(Intent intent) {
		EVENTS.add(getName() + " intent " + intent.getAction());
	}

	/** Answers no to exit. */
	public static class Refusing extends RecordingPlugin {
		/**
		 * The exit event is still recorded through super before refusing.
		 */
		public Boolean onExit() {
			super.onExit();
			return false;
		}
	}
}
