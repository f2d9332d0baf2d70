/*
 * Builds paths under one fixed folder on external storage. It creates the download, file and
 * photo-crop directories on demand, and lists the files of a photo folder.
 */
package com.solbevel.pajx_sc_android.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地文件位置：外部存储下的应用目录
 */
public class FileUtil {
    private static final String ROOT_NAME = "pajx";

    /**
     * 应用根目录，如 /storage/emulated/0/pajx
     */
    public static String getRootPath() {
        // Every other path in this class is built from this root, so changing ROOT_NAME moves all
        // of them.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ROOT_NAME;
    }

    /**
     * 应用文件目录（以"/"结尾）
     */
    public static String getFileDir() {
        // makeDir creates the directory on first use, so callers can write into the returned path
        // directly.
        return makeDir(getRootPath() + "/file/");
    }

    /**
     * 保存下载图片、附件的目录（以"/"结尾）
     */
    public static String getSavePath() {
        return makeDir(getRootPath() + "/download/");
    }

    /**
     * 照片采集的照片：根目录/photo/folderName/crop/编号.jpg
     */
    public static File getGatherFile(String folderName, String cardNo) {
        // Creates the crop directory if needed, but not the .jpg file. Calling this again with the
        // same cardNo gives the same file.
        File dir = new File(makeDir(getRootPath() + "/photo/" + folderName + "/crop/"));
        return new File(dir, cardNo + ".jpg");
    }

    /**
     * 根目录/photo 下某个目录里的文件路径，按名称排序；目录不存在时为空列表
     */
    public static List<String> getFilePaths(String folderName) {
        List<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or is not a directory. That case
        // becomes the empty list below.
        File[] files = new File(getRootPath() + "/photo/" + folderName).listFiles();
        if (files == null) {
            return paths;
        }
        // Files sort by their path names, so the order is lexicographic, e.g. "10.jpg" before
        // "2.jpg".
        Arrays.sort(files);
        for (File file : files) {
            // Subdirectories, such as the crop folder made by getGatherFile, are left out.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Returns the path whether or not mkdirs succeeded. Callers find a failure only when they
     * write.
     */
    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
