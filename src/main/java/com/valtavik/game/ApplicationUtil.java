package com.valtavik.game;

import android.content.Intent;
import android.net.Uri;

import com.valtavik.freepokeren.GameActivity;
import com.valtavik.freepokeren2.BuildConfig;

public class ApplicationUtil {

	/**
	 * The version name that the asset copy compares with the stored one.
	 */
	public static String getApplicationVersion() {
		return BuildConfig.VERSION_NAME;
	}

	public static void openUrl(String url) {
		GameActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
