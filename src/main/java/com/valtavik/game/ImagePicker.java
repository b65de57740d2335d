package com.valtavik.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.valtavik.freepokeren.GameActivity;
import com.valtavik.freepokeren2.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Picks an image from the gallery or the camera, crops it to a centred square, scales it to
 * targetSize x targetSize and compresses it into outputStream. Sends GameEvent 4 when the bytes
 * are ready and 3 on cancel, a non-OK result, denied permissions or no readable image.
 */
public class ImagePicker implements GameActivity.IntentRequestHandler, GameActivity.CheckPermsisions {
    private static String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private static String[] permissionsCamera = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Set from the chooser's item index and read later by update() and
     * onRequestPermissionsResult(), so it must hold the user's choice before either runs.
     */
    public int openType = 0;

    private int targetSize;
    private int curBufferSize = 65536;
    private CompressFormat outputFormat = CompressFormat.PNG;

    private ByteArrayOutputStream outputStream = new ByteArrayOutputStream(curBufferSize);

    // openType: photo=0, camera=1, cancel=2
    public boolean startPick(boolean useGallery, boolean useCamera, int targetSize, boolean cropImage, boolean saveAsJpeg) {
        this.targetSize = targetSize;

        // targetSize is stored before this check, so a rejected call still overwrites the previous
        // size.
        if (targetSize < 8) {
            Log.w("ImagePicker", "Too small image size " + this.targetSize + ", can't pick!");
            return false;
        }

        if (useCamera && checkCameraHardware(GameActivity.context) == false) {
            Log.w("ImagePicker", "No camera in this device!");
            useCamera = false;
        }

        if (saveAsJpeg) {
            outputFormat = CompressFormat.JPEG;
        } else {
            outputFormat = CompressFormat.PNG;
        }

        final DialogInterface.OnClickListener choose = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openType = which;

                boolean getPerm;
                if (openType == 0) {
                    getPerm = GameActivity.activity.DyGetPermissionsAll(permissions, GameActivity.PermissionsCameraKeyReqCode);
                } else if (openType == 1) {
                    getPerm = GameActivity.activity.DyGetPermissionsAll(permissionsCamera, GameActivity.PermissionsCameraKeyReqCode);
                } else {
                    GameEvent.send(GameEvent.IMAGE_PICKER_CANCELED);
                    getPerm = false;
                }
                // For Cancel, update() does nothing because openType is 2. When true
                // is returned, the flow continues in onRequestPermissionsResult
                // instead.
                if (!getPerm) {
                    update();
                } else {
                    GameActivity.activity.addCheckPermDealHandler(GameActivity.PermissionsCameraKeyReqCode, ImagePicker.this);
                }
            }
        };

        // The chooser is shown only when both sources are enabled; with one, that source is taken
        // as chosen; with neither enabled the pick fails.
        if (useGallery && useCamera) {
            String[] items = new String[]{
                    GameActivity.context.getResources().getString(R.string.photo),
                    GameActivity.context.getResources().getString(R.string.camera),
                    GameActivity.context.getResources().getString(R.string.cancel)
            };
            AlertDialog.Builder dlg = new AlertDialog.Builder(GameActivity.activity)
                    .setTitle(R.string.choose)
                    .setItems(items, choose);
            dlg.setCancelable(false);
            // Posted to the activity handler so the dialog is shown from that handler's thread.
            GameActivity.activity.getHandler().post(new Runnable() {
                public void run() {
                    dlg.show();
                }
            });
        } else if (!useGallery && !useCamera) {
            return false;
        } else {
            GameActivity.activity.getHandler().post(new Runnable() {
                public void run() {
                    choose.onClick(null, useGallery ? 0 : 1);
                }
            });
        }
        return true;
    }

    /**
     * Holds the bytes of the last successful pick; it is empty before the first one.
     */
    public byte[] getImageData() {
        return outputStream.toByteArray();
    }

    /**
     * Check if this device has a camera
     */
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    private String getCapureImageFilePath() {
        return GameActivity.context.getCacheDir().getAbsolutePath() + "/temp.png";
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, and the second decodes with the
     * smaller of the two whole ratios, so the short side stays at least targetSize. Sampling
     * applies only when both sides are at least twice targetSize. For example, 4000x3000 with
     * target 256 gives ratios 15 and 11, so about 363x272 is decoded.
     */
    private Bitmap loadFromFile(String filePath) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, option);
        int heightRatio = option.outHeight / targetSize;
        int widthRatio = option.outWidth / targetSize;
        if (heightRatio > 1 && widthRatio > 1) {
            if (heightRatio < widthRatio) {
                option.inSampleSize = heightRatio;
            } else {
                option.inSampleSize = widthRatio;
            }
        }
        option.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Any result other than OK, including a user back-out, is reported as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            GameEvent.send(GameEvent.IMAGE_PICKER_CANCELED);
            return;
        }

        Bitmap bitmap = null;
        // Camera result: the returned thumbnail is kept unless its short side is under 90% of the
        // target. For example, 160x120 at target 128 gives 0.94 and is kept; at target 200 it
        // gives 0.6, so the cache file is read instead.
        if (requestCode == GameActivity.IntentRequestCapureImage) {
            // With an output file the camera may return no extras at all.
            if (result != null && result.getExtras() != null) {
                bitmap = (Bitmap) result.getExtras().get("data");
                if (bitmap != null) {
                    int curMinSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    float scaleToTarget = (float) curMinSize / targetSize;
                    if (scaleToTarget < 0.9f) {
                        bitmap = null;
                    }
                }
            }
            if (bitmap == null) {
                bitmap = loadFromFile(getCapureImageFilePath());
            }
        } else if (requestCode == GameActivity.IntentRequestPhotoLibrary) {
            // Gallery result: the first row's DATA column is taken as the image file path.
            Uri selectedImage = result.getData();
            Cursor c = GameActivity.activity.getContentResolver().query(selectedImage, null, null, null, null);
            String imgFilePath = null;
            if (c != null) {
                int column = c.getColumnIndex(MediaStore.Images.Media.DATA);
                if (column >= 0 && c.moveToFirst()) {
                    imgFilePath = c.getString(column);
                }
                c.close();
            }
            bitmap = loadFromFile(imgFilePath);
        }

        // No image could be read, for example no camera file or no gallery row: reported as a
        // cancel.
        if (bitmap == null) {
            GameEvent.send(GameEvent.IMAGE_PICKER_CANCELED);
            return;
        }

        // crop centre
        if (bitmap.getWidth() != bitmap.getHeight()) {
            int cropX = 0, cropY = 0, cropW = 0, cropH = 0;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                cropX = (bitmap.getWidth() - bitmap.getHeight()) / 2;
                cropW = bitmap.getHeight();
                cropH = bitmap.getHeight();
            } else {
                cropY = (bitmap.getHeight() - bitmap.getWidth()) / 2;
                cropW = bitmap.getWidth();
                cropH = bitmap.getWidth();
            }

            bitmap = Bitmap.createBitmap(bitmap, cropX, cropY, cropW, cropH);
        }
        // Always produces exactly targetSize square, so a smaller source is scaled up.
        bitmap = Bitmap.createScaledBitmap(bitmap, targetSize, targetSize, true);

        // Retries until compress fits, doubling the buffer each time (65536, 131072, ...). reset()
        // discards partial output from a failed attempt.
        for (; ; ) {
            try {
                outputStream.reset();
                bitmap.compress(outputFormat, 100, outputStream);
                break;
            } catch (IndexOutOfBoundsException e) {
                curBufferSize *= 2;
                Log.w("ImagePicker", "Buffer is not enough, resize to " + curBufferSize);
                outputStream = new ByteArrayOutputStream(curBufferSize);
            }
        }

        GameEvent.send(GameEvent.IMAGE_PICKER_DONE);
    }

    @Override
    public void onRequestPermissionsResult(int responseCode, String[] permission, int[] grantResult) {
        // Re-checks the denied permissions for the chosen source rather than reading grantResult;
        // null means none are denied.
        if ((openType == 0 ? GameActivity.activity.getDeniedPermissions(GameActivity.context, permissions) :
                GameActivity.activity.getDeniedPermissions(GameActivity.context, permissionsCamera)) == null) {
            update();
        } else {
            GameEvent.send(GameEvent.IMAGE_PICKER_CANCELED);
        }
    }

    public void update() {
        if (openType == 0) { // photo
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            GameActivity.activity.requestIntent(photoPickerIntent, GameActivity.IntentRequestPhotoLibrary, this);
        } else if (openType == 1) { // camera
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to the cache file only above 128, through CacheFileProvider's
            // content URI. At or below 128, the returned thumbnail is relied on, and each capture
            // overwrites the same file.
            if (targetSize > 128) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CacheFileProvider.getUri(new File(getCapureImageFilePath())));
            }
            GameActivity.activity.requestIntent(cameraIntent, GameActivity.IntentRequestCapureImage, this);
        }
    }
}
