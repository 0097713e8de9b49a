/*
 * Holds a path and a name together with a running item count and byte total, which grow through
 * incrementCount and addSize. Equality and hashing depend on the path alone.
 */
package mx.zenneren.model;

public class VideoInfo {

    private String path = null;
    private String name;
    private long count = 0;
    private long size = 0;

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return this.size;
    }

    public long getCount() {
        return this.count;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void incrementCount() {
        this.count++;
    }

    public void addSize(long size) {
        this.size += size;
    }

    /**
     * Name, count and size are ignored, and any two instances with null paths are equal;
     * subclasses also pass the isAssignableFrom check. This matches hashCode, which returns 0 for
     * a null path.
     */
    @Override
    public boolean equals(Object info) {
        boolean equal = false;
        if (info != null && VideoInfo.class.isAssignableFrom(info.getClass())) {
            final VideoInfo other = (VideoInfo) info;
            if (this.path != null)
                equal = this.path.equals(other.path);
            else
                equal = other.path == null;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return this.path != null ? this.path.hashCode() : 0;
    }
}
