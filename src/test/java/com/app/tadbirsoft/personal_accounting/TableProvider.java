package com.app.tadbirsoft.personal_accounting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The phone's content providers, an in-memory table per path: the SMS inbox (content://sms/inbox), the media store's
 * images with their file path (content://media/images) and the contacts' phone rows (content://com.android.contacts/data,
 * found by number under phone_lookup/). A uri ending in a row id answers that row.
 */
public class TableProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Inserts a row of column, value pairs through the content resolver and returns its uri. */
    static Uri add(String uri, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(uri), values);
    }

    /** Writes a small picture file and puts it in the media store; returns its uri, as the gallery hands it on. */
    static Uri picture(String name) throws java.io.IOException {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        java.nio.file.Files.write(file.toPath(), new byte[]{1, 2, 3});
        org.robolectric.Robolectric.setupContentProvider(TableProvider.class, "media");
        return add("content://media/images", "_data", file.getPath());
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT, date INTEGER, body TEXT, type INTEGER)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, data1 TEXT, display_name TEXT, photo_uri TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        if (path.get(0).equals("phone_lookup"))
            return db.query("data", projection, "data1 = ?", new String[]{last}, null, null, order);
        if (last.matches("\\d+"))
            return db.query(path.get(0), projection, "_id = ?", new String[]{last}, null, null, order);
        return db.query(path.get(0), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(uri.getPathSegments().get(0), null, values)));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
