/*
 * Stand-in for Facebook's picture endpoint, http://graph.facebook.com/<id>/picture, which can't be
 * reached here. A small HTTP server on loopback: a run points the JVM's standard http.proxyHost and
 * http.proxyPort at it, so the URL in com.valtavik.game.Facebook stays as it is. It answers
 * GET /<id>/picture with 302 and a Location for that user's picture, anything else with 404.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class GraphPictureServer {
	public static final String PICTURE_HOST = "https://lookaside.localhost/pictures/";

	private static HttpServer server;

	/** Listens on http.proxyPort; a second call finds it running. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort"));
		server = HttpServer.create(address, 0);
		server.createContext("/", exchange -> {
			// "/<id>/picture" splits into "", the id and "picture".
			String[] parts = exchange.getRequestURI().getPath().split("/");
			if (parts.length == 3 && parts[2].equals("picture")) {
				exchange.getResponseHeaders().set("Location", PICTURE_HOST + parts[1] + ".jpg");
				exchange.sendResponseHeaders(302, -1);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
