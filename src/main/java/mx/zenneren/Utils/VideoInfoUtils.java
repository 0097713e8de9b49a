/*
 * Stores the list of played videos by Java serialization in a private file named "history". Every
 * change reads the whole list, edits it and writes it all back.
 */
package mx.zenneren.Utils;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import mx.zenneren.model.VideoItem;

/** The played videos, most recent first, kept in the app's private files. */
public class VideoInfoUtils {

    /** The played videos, or null when none was played yet. */
    @SuppressWarnings("unchecked")
    public static List<VideoItem> getHistory(Context context) {
        // A missing file throws FileNotFoundException, an IOException, which yields null.
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput("history"))) {
            return (List<VideoItem>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static void addToHistory(Context context, VideoItem video) {
        List<VideoItem> history = getHistory(context);
        if (history == null)
            history = new ArrayList<>();
        // The same video is added again on every play, so the list can hold duplicates.
        history.add(0, video);
        saveHistory(context, history);
    }

    public static void removeFromHistory(Context context, int position) {
        final List<VideoItem> history = getHistory(context);
        if (history != null) {
            // position indexes the stored list, so it must match the order getHistory returned.
            history.remove(position);
            saveHistory(context, history);
        }
    }

    private static void saveHistory(Context context, List<VideoItem> history) {
        // MODE_PRIVATE overwrites the file, and a write error is ignored, leaving the previous
        // contents.
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput("history", Context.MODE_PRIVATE))) {
            out.writeObject(history);
        } catch (IOException ignored) {
        }
    }
}
