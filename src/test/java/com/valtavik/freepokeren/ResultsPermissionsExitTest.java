/*
 * Checks how GameActivity passes activity results and permission results to handlers stored by
 * request code, and that leaving the game needs a confirmation. A handler is expected to run once
 * for its code, so a repeated result no longer reaches it.
 */
package com.valtavik.freepokeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.login.LoginManager;
import com.valtavik.game.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class ResultsPermissionsExitTest extends GameTest {
	@Test
	public void aResultReachesItsHandlerOnceAndOtherCodesGoToFacebook() throws Exception {
		start();
		List<Integer> handled = new ArrayList<>();
		Intent pick = new Intent(Intent.ACTION_PICK);
		// requestIntent starts the pick for a result under code 7 and keeps the handler under that
		// code.
		activity.requestIntent(pick, 7, (requestCode, resultCode, data) -> handled.add(requestCode));
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(7, shadow.getNextStartedActivityForResult().requestCode);

		shadow.receiveResult(pick, Activity.RESULT_OK, null);
		// The second result with code 7 finds no handler, so 7 appears in the list only once.
		shadow.receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals(List.of(7), handled);

		// No handler: the result goes to Facebook, whose login callback reports the cancel.
		Intent login = new Intent(LoginManager.ACTION_LOGIN);
		activity.requestIntent(login, LoginManager.REQUEST_CODE, null);
		shadow.receiveResult(login, Activity.RESULT_CANCELED, null);
		// The login cancel reaches the engine as event 11.
		assertEquals(List.of("event 11"), engine.calls);
	}

	@Test
	public void onlyDeniedPermissionsAreAskedForAndTheResultReachesItsHandlerOnce() throws Exception {
		start();
		// Camera is granted beforehand, so of the two permissions asked, only READ_PHONE_STATE
		// should go into the request.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		List<Integer> handled = new ArrayList<>();
		activity.addCheckPermDealHandler(55, (requestCode, permissions, grantResults) -> handled.add(requestCode));

		String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
		// True here means a request had to be made. It carries code 55 and only the permissions
		// not yet granted.
		assertTrue(activity.DyGetPermissionsAll(asked, 55));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(55, request.requestCode);
		assertEquals(List.of(Manifest.permission.READ_PHONE_STATE), List.of(request.requestedPermissions));

		int[] denied = {PackageManager.PERMISSION_DENIED};
		activity.onRequestPermissionsResult(55, request.requestedPermissions, denied);
		// The repeated result for 55 is not handled again, so the handler list stays at one entry.
		activity.onRequestPermissionsResult(55, request.requestedPermissions, denied);
		assertEquals(List.of(55), handled);

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// With both permissions granted, nothing is requested and the call returns false.
		assertFalse(activity.DyGetPermissionsAll(asked, 56));
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() throws Exception {
		start();
		// finishGame shows a confirm dialog. The negative button only closes it, and the activity
		// keeps running.
		activity.finishGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());

		activity.finishGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(com.valtavik.freepokeren2.R.string.confirm_exit), shadowOf(dialog).getTitle());
		// Only the positive button finishes the activity. idle runs the main looper's queued work
		// before the check.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
