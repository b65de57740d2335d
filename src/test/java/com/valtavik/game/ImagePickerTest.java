/*
 * Covers ImagePicker's gallery and camera paths. A chooser dialog lists Photo first, and each
 * choice starts its intent once the permissions it needs are granted. The picture comes back as a
 * PNG square of the asked size, announced as event 4. Picking item 2, denied permissions or a
 * cancelled intent each end in event 3.
 */
package com.valtavik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ImagePickerTest extends GameTest {
	/**
	 * Each call runs start again, so engine.calls begins empty for every choice.
	 */
	private ImagePicker choose(int item, String... granted) throws Exception {
		start();
		// The device reports a camera, and only the listed permissions are granted before picking.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(activity.getApplication()).grantPermissions(granted);
		ImagePicker picker = new ImagePicker();
		// The third argument is the size that comes back: 128 here gives a 128x128 square.
		assertTrue(picker.startPick(true, true, 128, true, false));
		idle();
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Photo", chooser.getItems()[0]);
		// Item 0 starts the gallery pick and item 1 the camera capture.
		chooser.clickOnItem(item);
		return picker;
	}

	private void assertSquarePng(ImagePicker picker, int size) {
		// The picture must be announced as event 4 alone, and getImageData must decode to a size
		// by size image.
		assertEquals(List.of("event 4"), engine.calls);
		byte[] png = picker.getImageData();
		Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(List.of(size, size), List.of(image.getWidth(), image.getHeight()));
	}

	@Test
	public void aGalleryPictureBecomesACentredSquare() throws Exception {
		ImagePicker picker = choose(0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		File photo = new File(activity.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// The fake cursor answers the DATA column with the cached PNG's path, so the picker reads
		// the picked picture from that file. Index 2 only has to match between getColumnIndex and
		// getString.
		shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
			@Override
			public int getColumnIndex(String column) {
				return column.equals(MediaStore.Images.Media.DATA) ? 2 : -1;
			}

			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public String getString(int column) {
				return column == 2 ? photo.getPath() : null;
			}

			@Override
			public void close() {
			}
		});
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// A 300x200 picture comes back 128 on each side.
		assertSquarePng(picker, 128);
	}

	@Test
	public void aCameraThumbnailBecomesACentredSquare() throws Exception {
		ImagePicker picker = choose(1, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// The camera's answer is a 160x120 thumbnail in the "data" extra.
		Intent result = new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, result);
		assertSquarePng(picker, 128);
	}

	@Test
	public void theCameraAloneWritesALargePhotoThroughTheCacheFileProvider() throws Exception {
		start();
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		ImagePicker picker = new ImagePicker();
		// With the first argument false, the capture intent starts at once with no chooser, and
		// the size is 200.
		assertTrue(picker.startPick(false, true, 200, true, false));
		idle();
		Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The capture names an output content URI, so the camera writes the full photo to a file
		// rather than a thumbnail extra.
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", output.getScheme());

		// As the camera does: it writes the photo to the output and returns no extras.
		try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
			Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// CacheFileProvider maps the URI's last segment into the cache folder, which is where
		// temp.png is written.
		assertTrue(new File(activity.getCacheDir(), "temp.png").length() > 0);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
		// The 300x400 photo read from temp.png comes back 200 on each side.
		assertSquarePng(picker, 200);
	}

	@Test
	public void aCancelOrDeniedPermissionsSendCancel() throws Exception {
		// Item 2 sends event 3 at once, with no intent started.
		choose(2);
		assertEquals(List.of("event 3"), engine.calls);

		choose(0);
		// With nothing granted, the gallery choice requests permissions under code 102 instead of
		// starting the pick.
		assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
		// An empty permission result counts as denied and ends in event 3.
		activity.onRequestPermissionsResult(102, new String[0], new int[0]);
		assertEquals(List.of("event 3"), engine.calls);

		ImagePicker picker = choose(0, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(List.of("event 3"), engine.calls);
		// The same picker, asked again after the cancel with a size of 7, returns false.
		assertFalse(picker.startPick(true, true, 7, true, false));
	}
}
