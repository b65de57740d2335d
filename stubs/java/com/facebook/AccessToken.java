/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

public class AccessToken {
	private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
	private static AccessToken current = null;

	final String userId;
	final String userName;
	private final long expires;

	public AccessToken(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
		this.expires = System.currentTimeMillis() + LIFETIME_MILLIS;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		current = token;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() >= expires;
	}
}
