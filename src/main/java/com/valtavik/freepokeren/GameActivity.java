/*
 * Hosts the game's GL view in a landscape-locked activity and connects it to the platform. On
 * creation it shows a loading dialog and starts a thread that copies the bundled "data" assets
 * into app storage when the saved app version differs from the current one. That thread then posts
 * to the main handler, which dismisses the dialog and installs a GameGLSurfaceView inside a
 * RelativeLayout. Activity results and permission results go to one-shot handlers registered by
 * request code. Activity results with no handler go to Facebook.
 */
package com.valtavik.freepokeren;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.valtavik.freepokeren2.R;
import com.valtavik.game.ApplicationUtil;
import com.valtavik.game.AppsFlayer;
import com.valtavik.game.Facebook;
import com.valtavik.game.GameEvent;
import com.valtavik.game.GameGLSurfaceView;
import com.valtavik.game._GoogleAnalytics;
import com.valtavik.payment.GooglePlay;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GameActivity extends Activity {
	private static final String Application_Code = "YOUR_APPLICATION_CODE";
	private static final String Secret_Key = "YOUR_SECRET_KEY";
	static final String TAG = "GameActivity";
	/**
	 * Both statics are set in onCreate; context holds the Application rather than the activity, so
	 * it outlives this instance.
	 */
	public static GameActivity activity;
	public static Context context;
	/**
	 * Stays null until the copy thread's posted runnable runs, which is why the lifecycle methods
	 * check it before use.
	 */
	public GameGLSurfaceView mView;
	public RelativeLayout layout;
	private ProgressDialog loadingDlg;
	private AudioManager audio;
	public static final int IntentRequestPhotoLibrary = 1;
	public static final int IntentRequestCapureImage = 2;
	public static final int IntentRequestChinaTelcomPay = 3;
	/**
	 * Keyed by request code; onActivityResult removes an entry before calling it, so each
	 * registration fires at most once, and registering the same code again replaces the earlier
	 * handler.
	 */
	private HashMap<Integer, IntentRequestHandler> intentRequestMap = new HashMap<Integer, IntentRequestHandler>();

	/**
	 * Created while the activity is constructed, so it is bound to the main looper and its posted
	 * runnables run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	static final int RC_REQUEST = 10001;

	/**
	 * Results for this code are only logged by onRequestPermissionsResult and never reach
	 * permsisionsMap.
	 */
	private static final int PermissionsReqCode = 10000;

	public static final int PermissionsLocationKeyHandle = 100;
	public static final int PermissionsAudioKeyHandle = 101;
	public static final int PermissionsCameraKeyReqCode = 102;

	private HashMap<Integer, CheckPermsisions> permsisionsMap = new HashMap<Integer, CheckPermsisions>();

	public interface CheckPermsisions {
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public interface IntentRequestHandler {
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * A null handler is ignored, and an existing handler for reqCode is overwritten.
	 */
	public void addCheckPermDealHandler(int reqCode, CheckPermsisions handler) {
		if (handler != null) {
			permsisionsMap.put(reqCode, handler);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		IntentRequestHandler h = intentRequestMap.get(requestCode);

		if (h != null) {
			// The entry is removed before the handler runs, so the handler can register again
			// under the same code.
			intentRequestMap.remove(requestCode);
			h.onActivityResult(requestCode, resultCode, data);
			return;
		}

		Facebook.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		GameActivity.context = this.getApplication();
		GameActivity.activity = this;

		// The setup below runs only while mView is unset.
		if (this.mView != null) {
			return;
		}

		Facebook.initFaceBook();
		// Shown before the thread starts; the thread dismisses it on both the success and the
		// failure path.
		this.loadingDlg = ProgressDialog.show(GameActivity.this, null, this.getText(R.string.prepare_resource));

		GooglePlay.initSDK();
		new Thread() {
			@Override
			public void run() {
				try {
					SharedPreferences prefs = GameActivity.this.getSharedPreferences("AppConfig", 0);

					// 检查Apk版本信息是否更新
					String app_ver = ApplicationUtil.getApplicationVersion();

					// The stored value is the app version whose resources were last copied. For
					// example, a stored "1.2.0" with app "1.3.0" triggers a copy and then saves
					// "1.3.0"; versions equal ignoring case skip the copy.
					String old_ver = prefs.getString("resource_app_version", "0.0.0");

					if (app_ver.equalsIgnoreCase(old_ver) == false) {
						GameActivity.this.prepareResource();

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("resource_app_version", app_ver);
						editor.commit();
					}
				} catch (Exception e) {
					// On any failure the process exits with -1, so the view-creating runnable
					// below is never posted.
					e.printStackTrace();
					GameActivity.this.loadingDlg.dismiss();
					System.exit(-1);
				}

				// View creation has to happen on the UI thread, so it is posted through mHandler
				// after the copy finishes.
				GameActivity.this.mHandler.post(new Runnable() {
					public void run() {

						GameActivity.this.loadingDlg.dismiss();

						GameActivity.this.mView = new GameGLSurfaceView(GameActivity.this.getApplication());

						GameActivity.this.layout = new RelativeLayout(GameActivity.context);
						GameActivity.this.setContentView(GameActivity.this.layout);

						GameActivity.this.layout.addView(GameActivity.this.mView);
					}
				});
			}
		}.start();

		// Analytics and AppsFlyer set-up run on the main thread at once, alongside the background
		// copy.
		_GoogleAnalytics.init();
		_GoogleAnalytics.logEvent1("app_started");

		AppsFlayer.init();
	}

	private void showInfo(String message) {
		new AlertDialog.Builder(this).setTitle("Payment Result").setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mView != null) {
			mView.onPause();
		}
	}

	@Override
	protected void onResume() {
		// Landscape is set again before super.onResume in case the requested orientation was
		// changed while paused.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();

		if (mView != null) {
			mView.onResume();
		}
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");
		super.onDestroy();
		// After the normal teardown the whole process is ended with status 0.
		System.exit(0);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed and turned into a game event, so the system never finishes the activity
		// from this key.
		case KeyEvent.KEYCODE_BACK:
			GameEvent.send(GameEvent.BACK_TO_PREVIOUS);

			return true;
		// Returning true keeps the system from handling the volume keys itself; the music stream
		// changes with the volume UI shown and a feedback sound.
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * The handler is stored even when inte is null, and then it waits for a result delivered under
	 * requstCode; the activity starts only for a non-null intent.
	 */
	public void requestIntent(Intent inte, int requstCode, IntentRequestHandler h) {
		if (h != null) {
			intentRequestMap.put(requstCode, h);
		}

		if (inte != null) {
			startActivityForResult(inte, requstCode);
		}
	}

	private void prepareResource() throws IOException {
		Log.i(TAG, "Preparing the resource data...");

		// The destination is the app's files directory plus "/data", mirroring the asset folder
		// name.
		String dst_dir = getApplication().getFilesDir().getAbsolutePath() + "/" + "data";
		copyAssetFolder("data", dst_dir);
	}

	/**
	 * Recursively mirrors an asset folder. Each entry that assets.open cannot open is treated as a
	 * subfolder and copied by a recursive call into a same-named subdirectory. mkdir creates only
	 * the last level, which works because each parent is created by the call one level up.
	 */
	private void copyAssetFolder(String src_path, String dst_path) throws IOException {
		File dst_dir = new File(dst_path);
		dst_dir.mkdir();

		AssetManager assets = getAssets();
		String files[] = assets.list(src_path);

		for (int i = 0; i < files.length; ++i) {
			String name = src_path + "/" + files[i];

			InputStream in = null;

			try {
				in = assets.open(name);
			} catch (FileNotFoundException e) {
				// Not openable as a file, so treat it as a sub folder
				Log.i(TAG, "Assert Folder:" + files[i]);
				copyAssetFolder(name, dst_path + "/" + files[i]);
			}

			if (in != null) {
				OutputStream out = null;

				//
				// copy file
				//
				byte[] buf = new byte[1024];
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				int len;

				// A failed copy is passed on to onCreate's copy thread, which prints it; the new
				// version is not saved and the next start copies again. Both streams are closed
				// either way.
				try {
					out = new FileOutputStream(dst_path + "/" + files[i]);
					while ((len = in.read(buf)) != -1)
						out.write(buf, 0, len);
				} finally {
					in.close();
					if (out != null) {
						out.close();
					}
				}
			}
		}
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent); // must store the new intent unless getIntent() will
							// return the old one
	}

	/**
	 * Choosing "yes" calls finish(), which reaches onDestroy and so ends the process; "no" only
	 * logs.
	 */
	public void finishGame() {
		new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.confirm_exit)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GameActivity.this.finish();
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.i(GameActivity.TAG, "Cancel exit game!");
					}
				}).show();
	}

	/**
	 * Requests only the permissions not yet granted and returns true when a request was made. The
	 * grant results arrive later in onRequestPermissionsResult under reqCode, so callers should
	 * register a handler for that code first.
	 */
	public boolean DyGetPermissionsAll(String[] permisionArray, int reqCode) {
		boolean needAllow = false;

		String[] needPerms = getDeniedPermissions(GameActivity.this.getApplicationContext(), permisionArray);

		if (needPerms != null && needPerms.length > 0) {
			for (int i = 0; i < needPerms.length; i++) {
				Log.e("===AppActivity===", needPerms[i]);
			}
			needAllow = true;
			Log.e("===AppActivity===", "SDK_INT:" + Build.VERSION.SDK_INT + "   VERSION_CODES.M:" + Build.VERSION_CODES.M);
			GameActivity.this.requestPermissions(needPerms, reqCode);
		}

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		return needAllow;
	}

	/**
	 * A null list is treated as a request for READ_PHONE_STATE alone. Returns null, not an empty
	 * array, when every permission is already granted.
	 */
	public String[] getDeniedPermissions(Context context, String[] permlist) {

		if (permlist == null) {
			permlist = new String[] { Manifest.permission.READ_PHONE_STATE };
		}

		ArrayList<String> needReqList = new ArrayList<>();
		int permsize = permlist.length;

		for (int i = 0; i < permsize; i++) {
			String permStr = permlist[i];

			if (context.checkSelfPermission(permStr) != PackageManager.PERMISSION_GRANTED) {
				needReqList.add(permStr);
			}
		}

		if (needReqList.size() > 0) {
			return needReqList.toArray(new String[needReqList.size()]);
		} else {
			return null;
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Grant results for this code are only logged, one line per permission.
		if (requestCode == PermissionsReqCode) {
			for (int i = 0; i < permissions.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					Log.e(GameActivity.TAG, permissions[i] + "权限获取成功");
				} else {
					Log.e(GameActivity.TAG, permissions[i] + "权限获取失败");
				}
			}
		} else {
			// Any other code goes to its registered handler, which is removed first so it fires
			// only once; codes with no handler are dropped.
			CheckPermsisions h = permsisionsMap.get(requestCode);
			if (h != null) {
				permsisionsMap.remove(requestCode);
				h.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

	}

}
