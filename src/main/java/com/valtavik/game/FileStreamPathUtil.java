/*
 * Returns absolute paths of the app's private files and cache directories, which requires
 * GameActivity.context to be set.
 */
package com.valtavik.game;

import com.valtavik.freepokeren.GameActivity;

public class FileStreamPathUtil {
    // 获取程序数据文件路径
    public static String getAppFilesPath() {

        return GameActivity.context.getFilesDir().getAbsolutePath();
    }

    // 获取程序缓存文件路径
    public static String getAppCachePath() {

        return GameActivity.context.getCacheDir().getAbsolutePath();
    }
}
