// Stand-in for the device's media store (authority "media"): one in-memory SQLite table of videos
// with MediaStore.Video.Media columns. A uri that ends in a number names the row with that _id.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " date_added INTEGER, mime_type TEXT, resolution TEXT, duration INTEGER, _size INTEGER)");
        return true;
    }

    /** The _id that the uri ends in, or null. */
    private static String[] row(Uri uri) {
        final String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? new String[]{last} : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String[] row = row(uri);
        return db.query("video", projection, row == null ? selection : "_id = ?", row == null ? selectionArgs : row,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("video", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final String[] row = row(uri);
        return db.delete("video", row == null ? selection : "_id = ?", row == null ? selectionArgs : row);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and returns 0, unlike the real media store, which updates matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
