/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
