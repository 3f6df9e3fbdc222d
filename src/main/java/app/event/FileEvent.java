package app.event;

import app.devicelist.FileItem;

/**
 * A file changed by the image viewer: removedPath leaves the list, addedItem joins it, selectPath
 * (a file changed in place) is selected.
 */
public final class FileEvent {
    public String removedPath = "";
    public FileItem addedItem;
    public String selectPath = "";

    public FileEvent(String path) {
        this.selectPath = path;
    }

    public FileEvent(String removedPath, FileItem addedItem) {
        this.removedPath = removedPath;
        this.addedItem = addedItem;
    }
}
