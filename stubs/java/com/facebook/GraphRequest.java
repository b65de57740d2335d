/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken token;
	private final GraphJSONObjectCallback callback;

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		this.token = token;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	/** The stand-in knows a user's id and name only, so it answers those whatever is asked. */
	public void setParameters(Bundle parameters) {
	}

	/** Answers the signed-in user on the main looper, as the SDK does. */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				JSONObject me = new JSONObject();
				try {
					me.put("id", token.userId);
					me.put("name", token.userName);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				callback.onCompleted(me, new GraphResponse(200));
			}
		});
	}
}
