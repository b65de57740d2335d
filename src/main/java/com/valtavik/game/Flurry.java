/*
 * Analytics calls that only write to the log under the tag Flurry. Starting and ending a session
 * do nothing, and api_key is not read here.
 */
package com.valtavik.game;

import android.util.Log;

public class Flurry {

    static String api_key = "YOUR_FLURRY_API_KEY";

    public static void setUserInfo(String userId, int gender) {
        Log.i("Flurry", "setUserInfo uid:" + userId + " sex:" + gender);
    }

    public static void logEvent1(String eventName) {
        Log.i("Flurry", "log event:" + eventName);
    }

    /**
     * Each pair is printed as (param,value) after the event name.
     */
    public static void logEvent2(String eventName, String param1, String value1, String param2, String value2) {
        Log.i("Flurry", "log event:" + eventName + ", (" + param1 + "," + value1 + "), (" + param2 + "," + value2 + ")");
    }

    public static void startSession() {
    }

    public static void endSession() {
    }

}
