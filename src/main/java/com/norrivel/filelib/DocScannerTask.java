/*
 * Lists non-media files from the device's external storage in the background and hands the
 * matching ones to a callback on the main thread. doInBackground queries the media store for rows
 * whose media type is none, newest first. parseCursor turns each row into a Document and keeps
 * only paths whose ending matches one of the file types held by the shared PickerManager, so those
 * types must be set up before the task runs. onPostExecute then passes the list to the callback,
 * if one was given.
 */
package com.norrivel.filelib;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.norrivel.filelib.bean.Document;
import com.norrivel.filelib.callback.FileResultCallback;

import java.util.ArrayList;
import java.util.List;

public class DocScannerTask extends AsyncTask<Void, Void, List<Document>> {

    /**
     * Projection for the query; every column parseCursor reads must be listed here, or
     * getColumnIndexOrThrow throws.
     */
    final String[] columns = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.TITLE
    };
    private final Context context;
    private final FileResultCallback<Document> callback;

    public DocScannerTask(Context context, FileResultCallback<Document> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected List<Document> doInBackground(Void... params) {
        String selection = null;
        String[] selectionArgs = null;
        List<Document> result = new ArrayList<>();
        // The "external" volume of the Files table covers all indexed files, not only images,
        // audio or video.
        Uri contentUri = MediaStore.Files.getContentUri("external");

        // MEDIA_TYPE_NONE leaves out rows indexed as images, audio, video or playlists, so
        // documents and other plain files remain.
        selection = MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        ;
        Cursor cursor = context.getContentResolver().query(contentUri, columns, selection,
                selectionArgs, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        // A null cursor leaves the empty list in place, so the callback still receives a non-null
        // list.
        if (cursor != null) {
            result = parseCursor(cursor);
            cursor.close();
        }
        return result;
    }

    /**
     * 解析游标
     */
    private ArrayList<Document> parseCursor(Cursor cursor) {
        ArrayList<Document> result = new ArrayList<>();
        // Rows with a null DATA path are skipped and produce no Document.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));

            if (path != null) {
                // File types are read from the PickerManager singleton for each row, so types
                // added through addFileType before the scan take part.
                ArrayList<FileType> allowedTypes = PickerManager.getInstance().getFileTypes();
                FileType fileType = findFileType(allowedTypes, path);
                if (fileType == null) continue;

                Document file = new Document(id, name, path);
                file.setFileType(fileType);

                String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE));
                // A null or empty MIME type is stored as an empty string, so later code never sees
                // null here.
                if (mimeType != null && !TextUtils.isEmpty(mimeType)) {
                    file.setMimeType(mimeType);
                } else {
                    file.setMimeType("");
                }

                String size = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
                file.setSize(size);

                // Skips a row whose Document equals one already collected; ArrayList.contains
                // makes this a linear scan for each row.
                if (!result.contains(file)) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /**
     * Returns the first type, in list order, that has an extension the path ends with, or null
     * when none does. The match is case-sensitive: "/docs/plan.docx" matches DOC through "docx",
     * while "PLAN.PDF" matches nothing.
     */
    private FileType findFileType(ArrayList<FileType> allowedTypes, String path) {
        for (int i = 0; i < allowedTypes.size(); i++) {
            for (String ext : allowedTypes.get(i).extensions) {
                if (path.endsWith(ext)) {
                    return allowedTypes.get(i);
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<Document> documents) {
        super.onPostExecute(documents);
        // onPostExecute runs on the main thread, so the callback may update views directly.
        if (callback != null) {
            callback.onResult(documents);
        }
    }
}
