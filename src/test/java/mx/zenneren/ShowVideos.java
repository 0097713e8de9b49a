package mx.zenneren;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URLConnection;
import java.util.Arrays;

import mx.zenneren.Activities.MainActivity;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

/**
 * The start: {@code mvn -q test -Dtest=ShowVideos -Dvideos=DIR} puts each file of DIR into the
 * media store, opens MainActivity and prints its title and the rows that it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowVideos {

    /** Registers the media-store stand-in with a row for each file, the first one newest. */
    public static void addVideos(File... files) {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        long dateAdded = System.currentTimeMillis() / 1000;
        for (File file : files) {
            final ContentValues row = new ContentValues();
            row.put(Media.DATA, file.getPath());
            row.put(Media.TITLE, file.getName().replaceFirst("\\.[^.]*$", ""));
            row.put(Media.DISPLAY_NAME, file.getName());
            row.put(Media.SIZE, file.length());
            row.put(Media.DATE_ADDED, dateAdded--);
            row.put(Media.MIME_TYPE, URLConnection.guessContentTypeFromName(file.getName()));
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    public static MainActivity start() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void show() {
        final File[] files = new File(System.getProperty("videos")).listFiles(File::isFile);
        Arrays.sort(files);
        addVideos(files);
        final MainActivity activity = start();
        System.out.println(activity.getActionBar().getTitle());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_videos);
        for (int i = 0; i < list.getChildCount(); i++) {
            final ViewGroup row = (ViewGroup) list.getChildAt(i);
            System.out.println(((TextView) row.getChildAt(0)).getText() + "  " + ((TextView) row.getChildAt(1)).getText());
        }
    }
}
