/*
 * Checks that the game's WebView adds an Android web view as the layout's last child and loads a
 * URL or HTML with a base URL. It should report a finished page and a load error as events 12 and
 * 13, and open links carrying "open_link:" in an outside app.
 */
package com.valtavik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

public class WebViewTest extends GameTest {
	@Test
	public void pagesLoadReportAndOpenLinksOutside() throws Exception {
		start();
		WebView web = new WebView();
		web.loadFromURL("https://news.example/today");
		idle();
		// The web view added last to the layout is the one this WebView created.
		android.webkit.WebView view = (android.webkit.WebView) activity.layout.getChildAt(activity.layout.getChildCount() - 1);
		ShadowWebView shadow = shadowOf(view);
		assertEquals("https://news.example/today", shadow.getLastLoadedUrl());
		web.loadFromString("file:///android_asset/", "<p>rules</p>");
		idle();
		assertEquals("file:///android_asset/", shadow.getLastLoadDataWithBaseURL().baseUrl);
		assertEquals("<p>rules</p>", shadow.getLastLoadDataWithBaseURL().data);

		WebViewClient client = shadow.getWebViewClient();
		client.onPageFinished(view, "https://news.example/today");
		client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://gone.example/");
		assertEquals(List.of("event 12", "event 13"), engine.calls);

		// An ordinary link returns false, so it stays in the web view.
		assertFalse(client.shouldOverrideUrlLoading(view, "https://news.example/more"));
		// For a link with "open_link:", everything after the marker opens through an ACTION_VIEW
		// intent, and the web view does not load it.
		assertTrue(client.shouldOverrideUrlLoading(view, "https://news.example/open_link:https://shop.example/x"));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://shop.example/x", opened.getDataString());
	}
}
