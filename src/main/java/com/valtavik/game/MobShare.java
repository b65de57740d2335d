package com.valtavik.game;

import android.content.Intent;
import android.graphics.Bitmap;

import com.valtavik.freepokeren.GameActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class MobShare {
	static String K_APP_URL_ANDROID = "https://play.google.com/store/apps/details?id=com.valtavik.freepokeren";
	static String K_APP_URL_IOS = "https://itunes.apple.com/us/app/free-poker-texas-holdem/id671499765?mt=8";
	
	static String imagePath_ = "";
	static Bitmap screenImage_;
	
	/**
	 * Deletes and drops the previous shot first, then captures the renderer's screen and saves it.
	 * imagePath_ stays empty when saving fails.
	 */
	public static void captureScreenForShare() {
		new File(imagePath_).delete();
		releaseScreenShot();

		screenImage_ = GameEvent.gameRenderer.screenShot();
		imagePath_ = saveScreenImage();
	}

	public static void releaseScreenShot() {
		screenImage_ = null;
		imagePath_ = "";
	}
	
	/**
	 * Saves into the app cache as JPEG at quality 90, named by the current time in milliseconds.
	 * Any exception returns an empty path.
	 */
	static private String saveScreenImage() {
		long curTime = (new Date()).getTime();
		String fullFilepath = FileStreamPathUtil.getAppCachePath() + "/" + curTime + ".jpg";
		try{
			File file = new File(fullFilepath);
			if(file.exists()){
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			screenImage_.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		}catch(Exception e){
			return "";
		}
		return fullFilepath;
	}
	
	static boolean _hasInited = false;
	public static void init() {
		
	}

	/**
	 * Shares the image saved by captureScreenForShare, by CacheFileProvider's content URI that the
	 * target may read, with the text and the app's store URL.
	 */
	public static void share(String appendText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, CacheFileProvider.getUri(new File(imagePath_)));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra(Intent.EXTRA_TEXT, appendText + " " + K_APP_URL_ANDROID);
		GameActivity.activity.startActivity(Intent.createChooser(intent, null));
	}
	
}
