/*
 * Checks a first start: a loading dialog with the prepare_resource message, the asset data folder
 * copied into app files, the app's version stored in AppConfig, and the GL view inside the layout
 * that fills the content view. A second start with that version stored copies nothing.
 */
package com.valtavik.freepokeren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.valtavik.freepokeren2.R;
import com.valtavik.game.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.robolectric.Shadows.shadowOf;

public class StartTest extends GameTest {
	@Test
	public void startCopiesTheDataOncePerVersionAndShowsTheGame() throws Exception {
		start();

		Dialog loading = ShadowDialog.getLatestDialog();
		assertEquals(activity.getText(R.string.prepare_resource), ((ShadowProgressDialog) shadowOf(loading)).getMessage());
		// By the time start returns, the copy has finished and the loading dialog is no longer
		// shown.
		assertFalse(loading.isShowing());
		File copied = new File(activity.getFilesDir(), "data/placeholder.txt");
		assertEquals(new String(activity.getAssets().open("data/placeholder.txt").readAllBytes()), Files.readString(copied.toPath()));
		// The stored value is the version name that the next start compares before copying.
		assertEquals("2.3.3.3", activity.getSharedPreferences("AppConfig", 0).getString("resource_app_version", null));
		assertSame(activity.layout, activity.mView.getParent());
		assertSame(activity.layout, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

		// The version is stored now, so a second start copies nothing.
		copied.delete();
		start();
		// The deleted file stays missing, so this start copied nothing.
		assertFalse(copied.exists());

		// A copy that fails on a full disk is passed on to the start, which then stores no version.
		Files.createSymbolicLink(copied.toPath(), Paths.get("/dev/full"));
		// prepareResource is private, so reflection reaches it, and its IOException arrives
		// wrapped in an InvocationTargetException.
		Method prepare = GameActivity.class.getDeclaredMethod("prepareResource");
		prepare.setAccessible(true);
		InvocationTargetException failed = assertThrows(InvocationTargetException.class, () -> prepare.invoke(activity));
		assertTrue(failed.getCause() instanceof IOException);
	}
}
