package standin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Stand-in for the phone's media store (the system MediaProvider of the "media" authority, which
 * Robolectric lacks; not served by any registry). It keeps one row per file of the phone's shared
 * storage in an SQLite table with the MediaStore columns and answers the queries of the photo and
 * document pickers (selection, arguments, order, limit) from it, per collection of a volume
 * (file, images/media, images/thumbnails, one row by id); it inserts a row for a new picture (its
 * file in its relative path, else Pictures/, named with its type's extension), opens a row's file
 * for reading or writing and deletes rows with their files. {@link #install()} registers it and
 * lists the phone's files: three plain pictures in DCIM/Camera and one document in Documents.
 */
public class MediaStoreStandIn extends ContentProvider {

    private static final String AUTHORITY = "media";
    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int[] MEDIA_TYPES = {-1, FileColumns.MEDIA_TYPE_IMAGE, -1};
    private static final String[] COLLECTIONS = {"file", "images/media", "images/thumbnails"};

    static {
        for (int i = 0; i < COLLECTIONS.length; i++) {
            URIS.addURI(AUTHORITY, "*/" + COLLECTIONS[i], i * 2);
            URIS.addURI(AUTHORITY, "*/" + COLLECTIONS[i] + "/#", i * 2 + 1);
        }
    }

    private SQLiteDatabase db;

    /** Mounts the phone's storage, registers the media store and writes and lists the phone's files. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, AUTHORITY);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        Color[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            File file = new File(camera, "IMG_2026010" + (i + 1) + ".jpg");
            file.getParentFile().mkdirs();
            try {
                ImageIO.write(plainPicture(colours[i]), "jpg", file);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            store.add(file, "image/jpeg");
        }
        File document = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "工作计划.pdf");
        document.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(document)) {
            out.write(("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        store.add(document, "application/pdf");
    }

    /** A plain 600x800 picture of one colour, as a camera takes it. */
    static BufferedImage plainPicture(Color colour) {
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(colour);
        graphics.fillRect(0, 0, 600, 800);
        graphics.dispose();
        return image;
    }

    /** Lists a file of the phone's storage, as the system scanner does. */
    private void add(File file, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(FileColumns.DATA, file.getPath());
        values.put(FileColumns.MIME_TYPE, mimeType);
        int collection = mimeType.startsWith("image/") ? 1 : 0;
        insert(Uri.parse("content://" + AUTHORITY + "/external/" + COLLECTIONS[collection]), values);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, width INTEGER, height INTEGER,"
                + " duration INTEGER DEFAULT 0, orientation INTEGER DEFAULT 0, bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT)");
        // each picture is its own mini thumbnail
        db.execSQL("CREATE VIEW thumbnails AS SELECT _id, _id AS image_id, " + android.provider.MediaStore.Images.Thumbnails.MINI_KIND
                + " AS kind, _data, width, height FROM files WHERE media_type=" + FileColumns.MEDIA_TYPE_IMAGE);
        return true;
    }

    /** The rows a URI names: its collection's media type and, for one row, its id (an argument, see {@link #args}). */
    private static String where(Uri uri) {
        int match = URIS.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        String where = MEDIA_TYPES[match / 2] < 0 ? "" : FileColumns.MEDIA_TYPE + "=" + MEDIA_TYPES[match / 2];
        if (match % 2 == 1) {
            where += (where.isEmpty() ? "" : " AND ") + FileColumns._ID + "=?";
        }
        return where;
    }

    /** The id that a URI of one row names, then the selection's arguments. */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (URIS.match(uri) % 2 == 0) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(ContentUris.parseId(uri)));
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private static String table(Uri uri) {
        return URIS.match(uri) / 2 == COLLECTIONS.length - 1 ? "thumbnails" : "files";
    }

    private static String and(String where, String selection) {
        if (TextUtils.isEmpty(selection)) {
            return where;
        }
        return (where.isEmpty() ? "" : where + " AND ") + "(" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        args = args == null ? Bundle.EMPTY : args;
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        String where = and(where(uri), selection);
        String sql = "SELECT " + (projection == null ? "*" : TextUtils.join(", ", projection)) + " FROM " + table(uri)
                + (where.isEmpty() ? "" : " WHERE " + where)
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder)
                + (TextUtils.isEmpty(limit) ? "" : " LIMIT " + limit);
        return db.rawQuery(sql, args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor row = query(uri, new String[]{FileColumns.MIME_TYPE}, null, null, null)) {
            return row.moveToFirst() ? row.getString(0) : null;
        }
    }

    /** A new row: a picture saved by an app gets its file in its relative path or Pictures/ unless it names one. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URIS.match(uri);
        if (match < 0 || match % 2 == 1 || !"files".equals(table(uri))) {
            throw new IllegalArgumentException("Invalid URI " + uri);
        }
        values = new ContentValues(values);
        File file;
        if (values.containsKey(FileColumns.DATA)) {
            file = new File(values.getAsString(FileColumns.DATA));
        } else {
            String name = values.containsKey(FileColumns.DISPLAY_NAME)
                    ? values.getAsString(FileColumns.DISPLAY_NAME) : System.currentTimeMillis() + ".jpg";
            String type = values.getAsString(FileColumns.MIME_TYPE);
            if (!name.contains(".") && type != null) {
                // the system adds the type's extension to a name without one
                name += "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            }
            String folder = values.containsKey(FileColumns.RELATIVE_PATH)
                    ? values.getAsString(FileColumns.RELATIVE_PATH) : Environment.DIRECTORY_PICTURES;
            file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
            file.getParentFile().mkdirs();
            values.put(FileColumns.DATA, file.getPath());
        }
        String name = file.getName();
        long now = System.currentTimeMillis() / 1000;
        values.put(FileColumns.DISPLAY_NAME, name);
        values.put(FileColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        // A row added through the file collection always gets media type none (0), whatever its
        // mime type, so a document such as the PDF counts as no media. The system store derives
        // the media type from the mime type.
        values.put(FileColumns.MEDIA_TYPE, Math.max(MEDIA_TYPES[match / 2], FileColumns.MEDIA_TYPE_NONE));
        values.put(FileColumns.SIZE, file.length());
        values.put(FileColumns.DATE_ADDED, now);
        values.put(FileColumns.DATE_MODIFIED, now);
        values.put(FileColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        values.put(FileColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        if (MEDIA_TYPES[match / 2] == FileColumns.MEDIA_TYPE_IMAGE && file.length() > 0) {
            android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(file.getPath(), size);
            values.put(FileColumns.WIDTH, size.outWidth);
            values.put(FileColumns.HEIGHT, size.outHeight);
        }
        long id = db.insertOrThrow("files", null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, and(where(uri), selection), args(uri, selectionArgs));
    }

    /** Deletes the rows and, as the system does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = and(where(uri), selection);
        try (Cursor rows = db.query(table(uri), new String[]{FileColumns.DATA}, where, args(uri, selectionArgs), null, null, null)) {
            while (rows.moveToNext()) {
                new File(rows.getString(0)).delete();
            }
        }
        return db.delete(table(uri), where, args(uri, selectionArgs));
    }

    /** Opens a row's file; after a write the row takes the file's new size. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        try (Cursor row = query(uri, new String[]{FileColumns.DATA}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException("No item at " + uri);
            }
            path = row.getString(0);
        }
        File file = new File(path);
        if (mode.contains("w")) {
            try {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode),
                        new android.os.Handler(android.os.Looper.getMainLooper()), e -> {
                    // Only the size is brought up to date after a write, so width and height stay
                    // as set at insert (none for a picture inserted empty). The system store
                    // rescans a file written this way and fills them in.
                    ContentValues size = new ContentValues();
                    size.put(FileColumns.SIZE, file.length());
                    update(uri, size, null, null);
                });
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }
}
