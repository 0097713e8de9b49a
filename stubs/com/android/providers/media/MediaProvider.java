// Stand-in for the device's media store (authority "media"): one SQLite table of videos with
// MediaStore.Video.Media columns. A uri that ends in a number names the row with that _id;
// update is not used by the app and changes nothing.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

public class MediaProvider extends ContentProvider {

    private static final String TABLE = "video";
    private static final String BY_ID = Media._ID + " = ?";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + Media._ID + " INTEGER PRIMARY KEY, "
                        + Media.DATA + " TEXT, " + Media.TITLE + " TEXT, " + Media.DISPLAY_NAME + " TEXT, "
                        + Media.DATE_ADDED + " INTEGER, " + Media.MIME_TYPE + " TEXT, " + Media.RESOLUTION
                        + " TEXT, " + Media.DURATION + " INTEGER, " + Media.SIZE + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The _id that the uri names as its last segment, or null when it names the whole table. */
    private static String[] row(Uri uri) {
        final String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? new String[]{last} : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String[] row = row(uri);
        return helper.getReadableDatabase().query(TABLE, projection, row == null ? selection : BY_ID,
                row == null ? selectionArgs : row, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(TABLE, null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final String[] row = row(uri);
        return helper.getWritableDatabase().delete(TABLE, row == null ? selection : BY_ID,
                row == null ? selectionArgs : row);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
