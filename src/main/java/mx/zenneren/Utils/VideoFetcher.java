/*
 * Queries the device media store for videos, either all of them or those directly inside one
 * directory, and builds VideoItem objects with the date and duration already formatted as text. It
 * can also delete videos: for each id it looks up the file path, removes the file, then removes
 * the media-store row.
 */
package mx.zenneren.Utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.text.format.DateUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mx.zenneren.model.VideoItem;

public class VideoFetcher {

    private final ContentResolver resolver;

    public VideoFetcher(Context context) {
        this.resolver = context.getContentResolver();
    }

    /** The videos directly in the folder, newest first; every video when the path is null. */
    public List<VideoItem> getVideosInFolder(String path) {
        final List<VideoItem> videos = new ArrayList<>();
        String selection = null;
        String[] args = null;
        if (path != null) {
            // The first pattern matches any path below the folder and the second drops those in
            // subfolders; for /x/a, /x/a/one.mp4 matches but /x/a/sub/four.mp4 does not.
            selection = Media.DATA + " LIKE ? AND " + Media.DATA + " NOT LIKE ?";
            args = new String[]{path + "/%", path + "/%/%"};
        }
        final String[] projection = {Media._ID, Media.TITLE, Media.DISPLAY_NAME, Media.DATA, Media.DATE_ADDED,
                Media.MIME_TYPE, Media.RESOLUTION, Media.DURATION, Media.SIZE};
        final Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, selection, args,
                Media.DATE_ADDED + " DESC");
        if (cursor == null)
            return videos;
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order, so the projection and these reads must
            // change together.
            videos.add(new VideoItem(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3),
                    DateFormat.getDateTimeInstance().format(new Date(cursor.getLong(4) * DateUtils.SECOND_IN_MILLIS)),
                    cursor.getString(5), cursor.getString(6),
                    DateUtils.formatElapsedTime(cursor.getLong(7) / DateUtils.SECOND_IN_MILLIS), cursor.getLong(8)));
        }
        cursor.close();
        return videos;
    }

    /** Deletes the file of each video, then its row. */
    public void deleteVideos(List<Long> ids) {
        for (final long id : ids) {
            final Uri uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
            final Cursor cursor = resolver.query(uri, new String[]{Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst())
                    new File(cursor.getString(0)).delete();
                cursor.close();
            }
            // The row is deleted whether or not the path lookup found it.
            resolver.delete(uri, null, null);
        }
    }
}
