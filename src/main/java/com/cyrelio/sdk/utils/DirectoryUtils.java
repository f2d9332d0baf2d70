package com.cyrelio.sdk.utils;

import android.content.Context;

import java.io.File;

/**
 * SDK 的文件目录
 */
public class DirectoryUtils {

    /**
     * The directory relDir under the app's external files (internal files when there is no
     * external storage); its parents are created, the directory itself is left to the caller.
     */
    public static File getDirectory(Context context, String relDir) {
        // null when external storage is unavailable; internal files are used then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, relDir);
        // Only the parents are created; the caller makes relDir itself if needed.
        dir.getParentFile().mkdirs();
        return dir;
    }
}
