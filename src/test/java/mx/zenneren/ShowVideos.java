/*
 * Fills the media-store provider from a list of files and starts MainActivity on it. The tests use
 * start, and the show test runs it on a directory given by the videos system property and prints
 * the title and every row.
 */
package mx.zenneren;

import android.content.ContentValues;
import android.provider.MediaStore.Video.Media;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;

import mx.zenneren.Activities.MainActivity;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

/** The start: puts each file of -Dvideos=DIR into the media store, opens MainActivity and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowVideos {

    /** Starts MainActivity on a media-store row for each file, the first one newest. */
    public static MainActivity start(File... files) {
        Robolectric.setupContentProvider(com.android.providers.media.MediaProvider.class, "media");
        // DATE_ADDED counts down from now in seconds, so each later file is older and the
        // newest-first query keeps the argument order.
        long dateAdded = System.currentTimeMillis() / 1000;
        for (File file : files) {
            final ContentValues row = new ContentValues();
            row.put(Media.DATA, file.getPath());
            // The title is the file name without its last extension; e.g. "one.mp4" gives "one".
            row.put(Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put(Media.DISPLAY_NAME, file.getName());
            row.put(Media.SIZE, file.length());
            row.put(Media.DATE_ADDED, dateAdded--);
            // The MIME type is guessed from the file extension alone.
            row.put(Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void show() {
        final File[] files = new File(System.getProperty("videos")).listFiles(File::isFile);
        // listFiles has no set order, so the files are sorted by path; the first file becomes the
        // newest and is shown first.
        Arrays.sort(files);
        final MainActivity activity = start(files);
        System.out.println(activity.getActionBar().getTitle());
        final ViewGroup list = activity.findViewById(R.id.rv_videos);
        for (int i = 0; i < list.getChildCount(); i++) {
            final ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Prints the two lines of each row, the name and then the duration and size.
            System.out.println(((TextView) row.getChildAt(0)).getText() + "  " + ((TextView) row.getChildAt(1)).getText());
        }
    }
}
