/*
 * Robolectric tests that drive MainActivity through real screens. Each test writes files to the
 * cache directory and registers them in the media store through ShowVideos.start, then uses menu
 * clicks, taps and long presses on the list. They check titles, rows, the started player, history
 * and deletion. Time moves only when the main looper is idled, so every helper that acts idles
 * afterwards.
 */
package mx.zenneren.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import mx.zenneren.ShowVideos;
import mx.zenneren.Utils.VideoInfoUtils;
import mx.zenneren.fragments.VideosFragment;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private File[] files;

    private void start(String... paths) throws Exception {
        files = new File[paths.length];
        for (int i = 0; i < paths.length; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), paths[i]);
            files[i].getParentFile().mkdirs();
            // File i holds 1000 × (i + 1) zero bytes, so sizes are 1000, 2000, 3000 and so on.
            Files.write(files[i].toPath(), new byte[1000 * (i + 1)]);
        }
        activity = ShowVideos.start(files);
    }

    private void idle() {
        // Runs tasks queued on the main looper within one simulated second; that is also long
        // enough for a held touch to count as a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    private ViewGroup list() {
        return activity.findViewById(R.id.rv_videos);
    }

    private String row(int position) {
        return ((TextView) ((ViewGroup) list().getChildAt(position)).getChildAt(0)).getText().toString();
    }

    private void touch(int position, boolean hold) {
        final long time = SystemClock.uptimeMillis();
        // Adds 5 pixels so the touch lands inside the row and not on its top edge.
        final float y = list().getChildAt(position).getY() + 5;
        list().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Idling between down and up turns the tap into a long press.
        if (hold)
            idle();
        list().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    private Object fragment() {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private ActionMode mode() throws Exception {
        // actionMode is private, so it is read by reflection; it is null once the mode has ended.
        final Field field = VideosFragment.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(fragment());
    }

    private Dialog action(int id) throws Exception {
        // Calls the fragment's action-mode callback directly with the menu item, as a click on it
        // would, and returns the dialog it opened, if any.
        assertTrue(((ActionMode.Callback) fragment()).onActionItemClicked(mode(), mode().getMenu().findItem(id)));
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnAllVideos() throws Exception {
        start("a/one.mp4", "b/two.mp4");
        assertEquals("All Videos", activity.getActionBar().getTitle());
        assertEquals("one.mp4", row(0));
        assertEquals("two.mp4", row(1));
    }

    @Test
    public void folderListsOnlyItsOwnVideos() throws Exception {
        start("a/one.mp4", "b/two.mp4", "a/three.mp4", "a/sub/four.mp4");
        menu(R.id.folders);
        final ListView folders = activity.findViewById(android.R.id.list);
        // Folder a holds one.mp4 (1000 B) and three.mp4 (3000 B), and 4000 bytes shows as 3.9 KiB;
        // a/sub/four.mp4 counts toward a folder of its own.
        assertTrue(folders.getAdapter().getItem(0).toString().startsWith("a\n2 videos, 3.9 KiB"));
        folders.performItemClick(null, 0, 0);
        idle();
        assertEquals("a", activity.getActionBar().getTitle());
        assertEquals(2, list().getChildCount());
        // Row 1 is three.mp4 because the folder's videos are listed newest first and one.mp4 was
        // added most recently.
        assertEquals("three.mp4", row(1));
    }

    @Test
    public void tapPlaysNextMovesOnAndHistoryListsThem() throws Exception {
        start("one.mp4", "two.mp4");
        menu(R.id.history);
        assertEquals("History", activity.getActionBar().getTitle());
        // The history starts empty in each test.
        assertEquals(0, list().getChildCount());
        menu(R.id.videos);
        touch(0, false);
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(files[0].getPath(), shadowOf(player.videoView).getVideoPath());
        // The controller needs an anchor view before its next button exists to be clicked.
        player.mediaController.setAnchorView(player.videoView);
        player.mediaController.findViewById(Resources.getSystem().getIdentifier("next", "id", "android")).performClick();
        assertEquals(files[1].getPath(), shadowOf(player.videoView).getVideoPath());
        menu(R.id.history);
        // Each play goes to the front of the history, so the video played last comes first.
        assertEquals("two.mp4", row(0));
        assertEquals("one.mp4", row(1));
    }

    @Test
    public void selectionTogglesPlaysOneAndEnds() throws Exception {
        start("one.mp4", "two.mp4");
        // A long press on row 1 starts selection, and the tap on row 0 adds that row to it.
        touch(1, true);
        touch(0, false);
        assertEquals("2 selected", mode().getTitle());
        // Play is offered only while exactly one video is selected.
        assertFalse(mode().getMenu().findItem(R.id.menu_play).isVisible());
        touch(0, false);
        assertTrue(mode().getMenu().findItem(R.id.menu_play).isVisible());
        action(R.id.menu_play);
        // Row 1 is what remains selected after row 0 is toggled off.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getBundleExtra("video_info").getInt("video_index"));
        touch(1, false);
        // Deselecting the last selected row ends the action mode.
        assertNull(mode());
    }

    @Test
    public void deleteRemovesTheSelectedFilesAndRowsOnly() throws Exception {
        start("one.mp4", "two.mp4", "three.mp4");
        final Runnable[] deletion = new Runnable[1];
        // Captures the deletion task without running it, so the rows can be checked before any
        // file is removed.
        ShadowPausedAsyncTask.overrideExecutor(task -> deletion[0] = task);
        VideoInfoUtils.addToHistory(activity, MainActivity.folderItems.get(0));
        touch(0, true);
        touch(2, false);
        action(R.id.menu_delete).findViewById(R.id.btn_cancel).performClick();
        assertEquals(3, list().getChildCount());
        action(R.id.menu_delete).findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("two.mp4", row(0));
        // The task runs only after recreate, so deletion has to complete against a recreated
        // activity.
        activity.recreate();
        deletion[0].run();
        idle();
        assertFalse(files[0].exists() || files[2].exists());
        assertTrue(files[1].exists());
        // The deletion removed both files and rows, leaving two.mp4 alone; the history keeps its
        // one entry.
        assertEquals(1, MainActivity.folderItems.size());
        assertEquals(1, VideoInfoUtils.getHistory(activity).size());
    }

    @Test
    public void detailsShowOneVideoOrTheSum() throws Exception {
        start("one.mp4", "two.mp4");
        touch(0, true);
        action(R.id.menu_details);
        assertEquals(files[0].getPath(), text(R.id.video_path));
        // 1000 is under 1024, so it is shown in plain bytes.
        assertEquals("1000 B", text(R.id.video_size));
        touch(1, false);
        action(R.id.menu_details);
        assertEquals("2", text(R.id.total_selected));
        // The sum 1000 + 2000 = 3000 bytes shows as 2.9 KiB.
        assertEquals("2.9 KiB", text(R.id.video_size));
    }
}
