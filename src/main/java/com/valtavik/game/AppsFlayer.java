/*
 * Empty tracking hooks: init and sendTrackingWithEvent return without doing anything.
 */
package com.valtavik.game;

public class AppsFlayer {
    public static void init() {}

    public static void sendTrackingWithEvent(String eventName, String eventValue, String revenue) {}
}
