package app.event;

import app.devicelist.FileItem;

import java.util.ArrayList;

/**
 * A change the file manager shows: 1 storage list ready, -1 a volume mounted, -2 ejected, 8 a file
 * received at path, 9 search results (files, pathItems), 10 reload the folder, 12 drop vanished
 * items.
 */
public final class StorageEvent {
    public final int type;
    public final String path;
    public ArrayList<FileItem> files = new ArrayList<>();
    public ArrayList pathItems = new ArrayList();

    public StorageEvent(int type) {
        this(type, "");
    }

    public StorageEvent(int type, String path) {
        this.type = type;
        this.path = path;
    }
}
