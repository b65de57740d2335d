/*
 * Wraps a platform WebView laid over the game's layout; it is built on the activity's handler and
 * starts at zero size, so nothing shows until setFrame. URLs, file paths and HTML strings are
 * loaded through posted runnables, page finishes and load errors are reported as GameEvents, and
 * links carrying the open_link: marker are handed to ApplicationUtil.
 */
package com.valtavik.game;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.valtavik.freepokeren.GameActivity;

public class WebView {
	private android.webkit.WebView webView;

	public WebView() {
		GameActivity.activity.getHandler().post(new Runnable() {
			public void run() {
				webView = new android.webkit.WebView(GameActivity.context);
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setHorizontalFadingEdgeEnabled(false);
				webView.setVerticalFadingEdgeEnabled(false);
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setAllowFileAccess(true);
				webView.setWebViewClient(new WebViewClient() {
					public void onPageFinished(android.webkit.WebView view, String url) {
						super.onPageFinished(view, url);
						GameEvent.send(GameEvent.WEBVIEW_LOAD_SUCCESS);
					}
					public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
					    super.onReceivedError(view, errorCode, description, failingUrl);
					    GameEvent.send(GameEvent.WEBVIEW_LOAD_FAILED);
					}
					
					@Override
					public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url)
					{
						// Everything after the first open_link: goes to ApplicationUtil.openUrl,
						// so "x/open_link:target" gives "target"; returning true keeps the WebView
						// from loading that URL itself, while false lets it load normally.
						String flag = "open_link:";
						if (url.contains(flag)) {
							ApplicationUtil.openUrl(url.substring(url.indexOf(flag)+flag.length()));
							return true;							
						} else {
							return false;
						}
					}
					
				});
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0, 0);
				GameActivity.activity.layout.addView(webView, lp);
			}
		});
	}
	
	public void loadFromURL(final String url) {
		GameActivity.activity.getHandler().post(new Runnable() {
			public void run() {
				webView.loadUrl(url);
			}
		});
	}
	
	/**
	 * The path is passed to loadUrl unchanged, so it must already be in a URL form that loadUrl
	 * accepts.
	 */
	public void loadFromFile(final String filePath){
		loadFromURL(filePath);
	}
	
	public void loadFromString(final String baseURL, final String htmlString) {
		GameActivity.activity.getHandler().post(new Runnable() {
			public void run() {
				try {
					// The base URL resolves relative links and resources inside the HTML string;
					// any exception is only printed.
					webView.loadDataWithBaseURL(baseURL, htmlString, "text/html", "utf-8", null);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void setFrame(final int x, final int y, final int w, final int h) {
		GameActivity.activity.getHandler().post(new Runnable() {
			public void run() {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
				lp.setMargins(x, y, 0, 0);
				webView.setLayoutParams(lp);
			}
		});
	}

	public void setVisible(final boolean visible) {
		GameActivity.activity.getHandler().post(new Runnable() {
			public void run() {
				webView.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}
}
