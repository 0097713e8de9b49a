/*
 * Loads every media-store video into two static lists that other screens share: folderItems,
 * newest first, and folders, with one VideoInfo per parent directory holding its video count and
 * total size. The first start shows VideosFragment. Menu items swap in the videos, folders or
 * history screen through show(), which puts each one on the back stack. A screen calls
 * highlightMenuItem with a menu id name, and the menu is rebuilt so that item is checked.
 */
package mx.zenneren.Activities;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mx.zenneren.Utils.VideoFetcher;
import mx.zenneren.fragments.FoldersFragment;
import mx.zenneren.fragments.VideosFragment;
import mx.zenneren.model.VideoInfo;
import mx.zenneren.model.VideoItem;

import mxplayer.hdvideoplayer.allvideoformat.maxplayer.R;

public class MainActivity extends Activity {

    /**
     * Static so FoldersFragment and the tests can read them without the activity; each loadVideos
     * call replaces both lists.
     */
    public static List<VideoItem> folderItems;
    public static List<VideoInfo> folders;
    private String highlightedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity is being recreated, and the fragment manager restores
        // the shown fragment itself, so only the lists are reloaded.
        loadVideos(savedInstanceState != null);
    }

    /** Reads every video into folderItems and sums them up per folder; the first load shows them. */
    public void loadVideos(boolean refresh) {
        folderItems = new VideoFetcher(this).getVideosInFolder(null);
        folders = new ArrayList<>();
        for (VideoItem video : folderItems) {
            final File parent = new File(video.getPath()).getParentFile();
            VideoInfo folder = new VideoInfo();
            folder.setPath(parent.getPath());
            folder.setName(parent.getName());
            // indexOf compares entries with VideoInfo.equals, so a directory seen before reuses
            // its earlier entry; e.g. a/one.mp4 (1000 B) and a/three.mp4 (3000 B) give one entry
            // a, count 2, size 4000.
            final int index = folders.indexOf(folder);
            if (index < 0)
                folders.add(folder);
            else
                folder = folders.get(index);
            folder.incrementCount();
            folder.addSize(video.getSize());
        }
        if (!refresh)
            getFragmentManager().beginTransaction().replace(android.R.id.content, VideosFragment.newInstance()).commit();
    }

    public void show(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public void highlightMenuItem(String name) {
        highlightedItem = name;
        // Makes the framework call onPrepareOptionsMenu again, and that call checks the stored
        // item.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (highlightedItem != null)
            menu.findItem(getResources().getIdentifier(highlightedItem, "id", getPackageName())).setChecked(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.videos:
                show(VideosFragment.newInstance());
                return true;
            case R.id.folders:
                show(new FoldersFragment());
                return true;
            case R.id.history:
                final Bundle arguments = new Bundle();
                // The "history" argument is what sets this VideosFragment apart from the plain
                // all-videos one.
                arguments.putString("history", "history");
                final VideosFragment history = VideosFragment.newInstance();
                history.setArguments(arguments);
                show(history);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
