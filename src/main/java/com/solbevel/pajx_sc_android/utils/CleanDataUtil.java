/*
 * Deletes the contents of the app's internal cache directory, the external cache directory when
 * storage is mounted, and any extra non-empty paths given. The directories themselves are kept.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 清除本应用缓存
 */
public class CleanDataUtil {

    /**
     * 清除内部缓存、外部缓存，以及给出的目录（为空时跳过）
     */
    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteFilesIn(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesIn(context.getExternalCacheDir());
        }
        for (String path : filePaths) {
            if (!TextUtils.isEmpty(path)) {
                deleteFilesIn(new File(path));
            }
        }
    }

    /**
     * 删除目录里的内容，保留目录本身
     */
    private static void deleteFilesIn(File dir) {
        // A null or non-directory path is ignored; getExternalCacheDir, for example, can return
        // null.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Emptying a subdirectory first lets File.delete remove it, since delete does not
            // remove a directory that still has contents. Failed deletes are ignored.
            if (file.isDirectory()) {
                deleteFilesIn(file);
            }
            file.delete();
        }
    }
}
