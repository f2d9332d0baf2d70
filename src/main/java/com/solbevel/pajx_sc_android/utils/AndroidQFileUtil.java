/*
 * Saves and finds JPEG images in an album folder under DCIM/Pajx through the MediaStore images
 * collection. saveBitmap inserts a media row and then writes the compressed bitmap to the URI the
 * insert returns. On Android Q and later that row's location is a relative path, and on older
 * versions it is an absolute file path. queryImageUri looks for images whose relative path equals
 * that folder and returns the first match's content URI in a list, or null. Both methods log
 * errors through LogUtils instead of throwing.
 */
package com.solbevel.pajx_sc_android.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AndroidQFileUtil {

    /**
     * Placed between the storage root and the album name, and its trailing slash lets the album
     * name be appended directly.
     */
    private static String FOLDER_PREFIX = "Pajx/";

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static List<Uri> queryImageUri(Context context, String albumName) {
        // The selection compares the whole column value with "=", so this string must match the
        // stored path exactly, trailing slash included. For example, album "a" gives
        // "DCIM/Pajx/a/".
        String relativeLocation = Environment.DIRECTORY_DCIM + "/" + FOLDER_PREFIX + albumName + "/";
        try {
            List<Uri> fileList = new ArrayList<>();
            // Under the @RequiresApi(Q) contract this picks RELATIVE_PATH, and DATA applies only
            // when called on an older device.
            String columnName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.MediaColumns.RELATIVE_PATH : MediaStore.Images.Media.DATA;
            String selection = columnName + "=?";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID,
                            MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.MIME_TYPE,
                            MediaStore.MediaColumns.DISPLAY_NAME},
                    selection, new String[]{relativeLocation}, null);
            // Only the first row is used: withAppendedId returns a URI, so on the first pass the
            // cursor is closed and a one-element list is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH));
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));

                    LogUtils.log("path=" + path);
                    LogUtils.log("name=" + name);
                    Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    if (contentUri != null) {
                        fileList.add(contentUri);
                        cursor.close();
                        return fileList;
                    }
                } while (cursor.moveToNext());
            } else {
                LogUtils.log("cursor为空");
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
        // Null covers no match, a null cursor and any exception, and an empty list is never
        // returned.
        return null;
    }

    public static void saveBitmap(Context context, String albumName, String displayName, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);

            // From Q onward the provider places the file under RELATIVE_PATH (e.g. "DCIM/Pajx/a")
            // and names it from DISPLAY_NAME. Before Q, DATA gives the full path under the
            // external storage root rather than under DCIM.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + FOLDER_PREFIX +albumName);
            } else {
                values.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + FOLDER_PREFIX + albumName + "/" + displayName);
            }
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // JPEG at quality 90. Exceptions from the insert, the stream or the
                    // compression are only logged, so the caller gets no sign of failure.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
        }
    }
}
