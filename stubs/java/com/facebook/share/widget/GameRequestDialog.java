/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook.share.widget;

import android.app.Activity;

public class GameRequestDialog {
	/** Game requests are never sent by the game, so there is nothing to keep. */
	public GameRequestDialog(Activity activity) {
	}
}
