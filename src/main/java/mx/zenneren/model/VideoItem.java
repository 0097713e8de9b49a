/*
 * An immutable record of one media-store video. It is Serializable so a list of them can go into
 * an intent Bundle for the player and into the history file. The date added and the duration are
 * stored as text that is already formatted, while the size stays in bytes.
 */
package mx.zenneren.model;

import java.io.Serializable;

import mx.zenneren.Utils.FormatUtils;

public class VideoItem implements Serializable {

    private final long id;
    private final String title;
    private final String name;
    private final String path;
    private final String dateAdded;
    private final String mimeType;
    private final String resolution;
    private final String duration;
    /**
     * Raw byte count, summed per folder by MainActivity and formatted only on display.
     */
    private final long size;

    public VideoItem(long id, String title, String name, String path, String dateAdded,
                     String mimeType, String resolution, String duration, long size) {
        this.id = id;
        this.title = title;
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public String getDateAdded() {
        return this.dateAdded;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getDuration() {
        return this.duration;
    }

    public long getSize() {
        return this.size;
    }

    public String getFormattedSize() {
        // Binary units, so 1000 shows as "1000 B" and 3000 as "2.9 KiB".
        return FormatUtils.formatSize(this.size, false);
    }
}
