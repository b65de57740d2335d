package com.valtavik.game;

import android.location.Location;

import com.valtavik.freepokeren.GameActivity;

public class GameLocation implements GameActivity.CheckPermsisions {

    /**
     * Nothing here assigns location, so both getters return 0.
     */
    private static Location location = null;

    public static void startUpdate() {
        // Sends LOCATION_CHANGED immediately, without waiting for a location fix.
        GameEvent.send(GameEvent.LOCATION_CHANGED);
    }

    public static void Update() {}

    public static float getLatitude() {
        if (location == null) {
            return 0;
        }
        return (float) location.getLatitude();
    }

    public static float getLongitude() {
        if (location == null) {
            return 0;
        }
        return (float) location.getLongitude();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
