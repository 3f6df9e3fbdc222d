package app.filecache;

/**
 * One row of the file index (table fileList); path is the key, link is the target of a symbolic
 * link or null.
 */
public final class FileEntry {
    public final String path;
    public final String name;
    public final String parent;
    public final long size;
    public final String link;
    public final long lastModified;
    public final boolean isDir;

    public FileEntry(String path, String name, String parent, long size, String link, long lastModified, boolean isDir) {
        this.path = path;
        this.name = name;
        this.parent = parent;
        this.size = size;
        this.link = link;
        this.lastModified = lastModified;
        this.isDir = isDir;
    }
}
