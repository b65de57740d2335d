/*
 * Checks that GameLocation requests location permissions, reports zeros while they are denied,
 * reads the last known GPS fix once they are granted, and then follows later fixes, with event 1
 * sent three times over these steps. It also checks the log lines that the Flurry and MobClick
 * helpers write.
 */
package com.valtavik.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.valtavik.freepokeren.GameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class LocationLoggingTest extends GameTest {
	private static Location fix(double latitude, double longitude, long time) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(time);
		return fix;
	}

	@Test
	public void locationIsAskedForThenFollowsTheDevicesFixes() throws Exception {
		start();
		// With no location permission, startUpdate requests it under PermissionsLocationKeyHandle.
		GameLocation.startUpdate();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(GameActivity.PermissionsLocationKeyHandle, request.requestCode);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		assertEquals(List.of(0f, 0f), List.of(GameLocation.getLatitude(), GameLocation.getLongitude()));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager device = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(60.17, 24.94, 1000));
		// Once the permissions are granted, startUpdate reads the GPS provider's last known fix
		// right away.
		GameLocation.startUpdate();
		assertEquals(List.of(60.17f, 24.94f), List.of(GameLocation.getLatitude(), GameLocation.getLongitude()));

		// A later fix pushed by the device replaces the stored position once the looper has run.
		device.simulateLocation(fix(61.5, 23.76, 100000));
		idle();
		assertEquals(List.of(61.5f, 23.76f), List.of(GameLocation.getLatitude(), GameLocation.getLongitude()));
		assertEquals(List.of("event 1", "event 1", "event 1"), engine.calls);
	}

	@Test
	public void analyticsWriteTheirLines() {
		// logEvent2 takes a name and then key and value pairs, which are logged as "(key,value)"
		// groups after "log event:". MobClick logs only the name, without the 1.
		Flurry.logEvent2("win", "chips", "500", "table", "3");
		MobClick.logEvent("fold", 1);
		assertEquals("log event:win, (chips,500), (table,3)", ShadowLog.getLogsForTag("Flurry").get(0).msg);
		assertEquals("log event:fold", ShadowLog.getLogsForTag("MobClick").get(0).msg);
	}
}
