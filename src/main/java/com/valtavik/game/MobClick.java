/*
 * Writes each event to the Android log under the tag MobClick; the id, label and key-value pairs
 * appear in the message, while count is never logged.
 */
package com.valtavik.game;

import android.util.Log;

public class MobClick {

	public static void logEvent(String event_id, int count) {
		Log.i("MobClick", "log event:" + event_id);
	}

	public static void logEvent(String event_id, String label, int count) {
		Log.i("MobClick", "log event:" + event_id + ", label:" + label);
	}

	public static void logEvent(String event_id, String key, String value, String key2, String value2) {
		Log.i("MobClick", "log event:" + event_id + ", (" + key + "," + value + "), (" + key2 + "," + value2 + ")");
	}

}
