package mx.zenneren.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import mx.zenneren.model.VideoItem;

/** The played videos, most recent first, kept in the app's private files. */
public class VideoInfoUtils {

    private static final String HISTORY_FILE = "history";

    /** The played videos, or null when none was played yet. */
    @SuppressWarnings("unchecked")
    public static List<VideoItem> getHistory(Context context) {
        final File file = new File(context.getFilesDir(), HISTORY_FILE);
        if (!file.exists())
            return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<VideoItem>) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /** Puts the video at the top of the history, once. */
    public static void addToHistory(Context context, VideoItem video) {
        List<VideoItem> history = getHistory(context);
        if (history == null)
            history = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0; i--) {
            if (history.get(i).getPath().equals(video.getPath()))
                history.remove(i);
        }
        history.add(0, video);
        saveHistory(context, history);
    }

    public static void removeFromHistory(Context context, int position) {
        final List<VideoItem> history = getHistory(context);
        if (history != null && position < history.size()) {
            history.remove(position);
            saveHistory(context, history);
        }
    }

    private static void saveHistory(Context context, List<VideoItem> history) {
        try (ObjectOutputStream out = new ObjectOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), HISTORY_FILE)))) {
            out.writeObject(new ArrayList<>(history));
        } catch (IOException ignored) {
        }
    }
}
