package transfer;

import app.devicelist.FileItem;

import java.util.ArrayList;

/**
 * One paste job: the selected entries, their expansion into files and innermost folders (filled by
 * the scan tasks under this object's lock), the folder they come from, the folder they go to
 * (ending in "/") and whether the sources are removed afterwards.
 */
public final class DirContents {
    /**
     * Unlike files and folders, items is not final and can be replaced by a new list.
     */
    public ArrayList<FileItem> items = new ArrayList<>();
    public final ArrayList<FileItem> files = new ArrayList<>();
    public final ArrayList<FileItem> folders = new ArrayList<>();
    public String srcBase = "";
    public String destBase = "";
    public boolean move;

    /** Takes a selected entry's files and folders out of the copy, e.g. when it is skipped. */
    public void drop(FileItem entry) {
        // The slash stops a sibling from matching: for entry "a/b", "a/bc" stays while "a/b/c"
        // goes.
        String prefix = entry.path + "/";
        files.removeIf(file -> file.path.equals(entry.path) || file.path.startsWith(prefix));
        folders.removeIf(folder -> folder.path.equals(entry.path) || folder.path.startsWith(prefix));
    }
}
