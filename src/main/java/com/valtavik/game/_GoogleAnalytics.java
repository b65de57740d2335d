/*
 * All three methods have empty bodies, so calls to them do nothing.
 */
package com.valtavik.game;

public class _GoogleAnalytics {
	
	public static void init() {
	}
	
	public static void logEvent1(String screenName) {
	}
	
	public static void logEvent2(String category, String action, String label, String property1, String property2) {
	}

}
