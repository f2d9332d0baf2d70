/*
 * Static helpers for extension matching, collection filtering, file-extension extraction and
 * screen-size lookup with fallbacks.
 */
package com.norrivel.filelib;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.internal.util.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class Utils {
    private static final int FLAG_NONE = 0;
    private static final int FLAG_SET = 1;

    /**
     * Lowercases the path but not the extensions, so only lowercase extensions can match: "A.PDF"
     * matches "pdf", but nothing matches "PDF".
     */
    public static boolean endsWithAny(String[] extensions, String path) {
        for (String ext : extensions) {
            if (path.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new ArrayList of the elements the predicate accepts, in iteration order; the input
     * collection is left unchanged.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }

    /**
     * Takes the text after the last dot of the file name. With no dot, lastIndexOf gives -1, so
     * the whole name comes back: "notes.tar.gz" gives "gz" and "README" gives "README".
     */
    public static String getExtension(File file) {
        String path = file.getName();
        try {
            return path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
            return "";
        }
    }

    // 依次尝试 getSize、getMetrics、getWidth/getHeight，直到宽高都不为 0
    public static int[] getScreenSize(Context context) {
        int[] size = { 0, 0 };
        Display display = ((WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Point portraitSize = new Point();
        display.getSize(portraitSize);
        size[0] = portraitSize.x;
        size[1] = portraitSize.y;

        // Each fallback runs only while the width or the height is still 0.
        if (!isValidSize(size)) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            size[0] = metrics.widthPixels;
            size[1] = metrics.heightPixels;
        }

        if (!isValidSize(size)) {
            size[0] = display.getWidth();
            size[1] = display.getHeight();
        }
        return size;
    }

    private static boolean isValidSize(int[] size) {
        return size[0] != 0 && size[1] != 0;
    }
}
