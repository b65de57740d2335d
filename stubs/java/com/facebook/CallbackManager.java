/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	/** What a login or share screen's result is turned into, by the part that started it. */
	public interface ResultCallback {
		void onActivityResult(int resultCode, Intent data);
	}

	private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

	public void registerCallback(int requestCode, ResultCallback callback) {
		callbacks.put(requestCode, callback);
	}

	/** Returns false for a request code that no login or share screen uses. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultCallback callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.onActivityResult(resultCode, data);
		return true;
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}
}
