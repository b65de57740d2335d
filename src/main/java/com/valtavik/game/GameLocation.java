package com.valtavik.game;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.valtavik.freepokeren.GameActivity;

import java.util.List;

public class GameLocation implements GameActivity.CheckPermsisions {
    private static String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * The newest fix: the providers' last known one, then each one they report. Without the
     * location permission nothing assigns it, so both getters return 0.
     */
    private static Location location = null;

    private static LocationListener listener = null;

    public static void startUpdate() {
        // When a request was made, the flow continues in onRequestPermissionsResult instead.
        if (GameActivity.activity.DyGetPermissionsAll(permissions, GameActivity.PermissionsLocationKeyHandle)) {
            GameActivity.activity.addCheckPermDealHandler(GameActivity.PermissionsLocationKeyHandle, new GameLocation());
        } else {
            Update();
        }
    }

    /**
     * Sends LOCATION_CHANGED with or without the permission, so the engine never waits for a fix
     * that cannot come. With it, each later fix sends LOCATION_CHANGED again.
     */
    public static void Update() {
        if (GameActivity.activity.getDeniedPermissions(GameActivity.context, permissions) == null) {
            LocationManager manager = (LocationManager) GameActivity.context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (listener == null) {
                listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location newLocation) {
                        location = newLocation;
                        GameEvent.send(GameEvent.LOCATION_CHANGED);
                    }

                    // Abstract before Android 11, so they are written out for older devices.
                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {}

                    @Override
                    public void onProviderEnabled(String provider) {}

                    @Override
                    public void onProviderDisabled(String provider) {}
                };
                // The passive provider repeats the other providers' fixes, so it is not asked.
                for (String provider : providers) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        manager.requestLocationUpdates(provider, 60000, 100, listener, Looper.getMainLooper());
                    }
                }
            }
        }
        GameEvent.send(GameEvent.LOCATION_CHANGED);
    }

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
        Update();
    }
}
