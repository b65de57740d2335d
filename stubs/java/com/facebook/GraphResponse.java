/*
 * Stand-in for the Facebook SDK, which the registries here do not serve: only the members that
 * com.valtavik.game.Facebook calls. Sign-in and sharing are not rebuilt: login and share screens
 * are started for a result, and only the answer that comes back signs a user in or shares.
 */
package com.facebook;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GraphResponse {
	private final HttpURLConnection connection;

	GraphResponse(final int status) {
		try {
			// A finished connection that only reports its status; it never opens.
			connection = new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
				{
					responseCode = status;
				}

				public void connect() {
				}

				public void disconnect() {
				}

				public boolean usingProxy() {
					return false;
				}
			};
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	public HttpURLConnection getConnection() {
		return connection;
	}
}
