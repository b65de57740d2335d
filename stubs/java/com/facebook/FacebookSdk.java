/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
	/** Nothing to set up: the stand-in talks to no server. */
	public static void sdkInitialize(Context context) {
	}
}
