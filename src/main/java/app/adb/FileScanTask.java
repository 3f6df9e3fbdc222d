/*
 * Classifies one directory entry for a FileScanner. Unless hidden entries are wanted, entries that
 * File reports hidden or whose names start with a dot are skipped. Other entries are wrapped in a
 * FileItem and appended to the shared dirs or files list. Many instances work on the same lists at
 * once, so each append locks the list it touches.
 */
package app.adb;

import app.devicelist.FileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileScanTask implements Runnable {

    public final FileScanner parent;
    public final File file;

    public final List<FileItem> dirs;

    public final List<FileItem> files;

    public final boolean includeHidden;


    public FileScanTask(FileScanner parent, File file, ArrayList<FileItem> dirs, ArrayList<FileItem> files, boolean includeHidden) {
        this.parent = parent;
        this.file = file;
        this.dirs = dirs;
        this.files = files;
        this.includeHidden = includeHidden;
    }


    @Override
    public final void run() {
        if (this.includeHidden || !this.file.isHidden() && !this.file.getName().startsWith(".")) {
            FileItem item = new FileItem(this.file);
            if (item.isDirectory) {
                List dirList = this.dirs;
                synchronized (dirList) {
                    this.dirs.add(item);
                }
            } else {
                List fileList = this.files;
                synchronized (fileList) {
                    this.files.add(item);
                }
            }
        }

        // Decrements even when the entry was skipped, so the scanner's count reaches zero once
        // every submitted entry has been handled.
        this.parent.pending.decrementAndGet();
    }
}
