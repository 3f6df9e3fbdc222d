package com.weltatro.appmanage.db;

import androidx.room.RoomDatabase;

import app.adb.AdbServer;
import app.devicelist.FileItem;
import app.filecache.FileEntry;
import app.filecache.FileListDao;
import app.filecache.FileListStatement;

import java.io.File;
import java.util.List;

import sqlite.SqlStatement;
import sqlstore.SharedStatement;

/**
 * The file index (files.db, table fileList): every file and folder under the indexed roots, so
 * searches and size sums need no disk walk. HomeStartupTask builds it (MyDb_Impl) once per
 * process.
 */
public abstract class MyDb extends RoomDatabase {
    /** The built database, null until HomeStartupTask has built it. */
    public static MyDb instance;
    public static final Companion Companion = new Companion();

    private FileListDao fileDao;

    public synchronized FileListDao getFileDao() {
        if (fileDao == null) {
            fileDao = new FileListDao(this);
        }
        return fileDao;
    }

    /**
     * Indexes path when it lies in an indexed root; other paths (and quoted ones) are ignored, and
     * so is every path before the database is built.
     */
    public static void importIfMatchingPath(String path) {
        if (instance != null && AdbServer.isIndexedPath(path)) {
            instance.importFile(path);
        }
    }

    /** Inserts or replaces the row of the file at path. */
    public void importFile(String path) {
        FileItem item = new FileItem(new File(path));
        getFileDao().insert(new FileEntry(item.path, item.name, item.parentPath, item.size, item.linkPath, item.lastModified, item.isDirectory));
    }

    /** Inserts or replaces all entries in one transaction. */
    public void insertFiles(List<FileEntry> entries) {
        FileListDao dao = getFileDao();
        assertNotMainThread();
        beginTransaction();
        try {
            SharedStatement shared = (FileListStatement) dao.__insertStatement;
            SqlStatement statement = shared.acquire();
            try {
                for (FileEntry entry : entries) {
                    FileListStatement.bind(statement, entry);
                    statement.executeInsert();
                }
            } finally {
                shared.release(statement);
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /** Kotlin's companion of MyDb; its members are MyDb's statics. */
    public static final class Companion {
        private Companion() {
        }
    }
}
