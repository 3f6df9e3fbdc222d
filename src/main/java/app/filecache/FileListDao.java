/*
 * Reads and writes rows of the fileList table through a MyDb handle. The MyDb constructor prepares
 * shared statements by kind number. Each write method acquires one of them, binds its parameters,
 * runs it inside a transaction and releases it in a finally block, so the statement goes back to
 * the pool even when the write throws. Read methods run a query, map the rows through fromCursor
 * and close the cursor before returning. Every database method casts the fields to MyDb and
 * FileListStatement, so it expects an instance built with the MyDb constructor.
 */
package app.filecache;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import archive.ZipEntryWriter;

import com.weltatro.appmanage.db.MyDb;

import java.util.ArrayList;

import y1.q_2;
import y1.s_2;

import sources.Source;

import sqlite.SqlStatement;

import sqlstore.SharedStatement;

import a2.DocumentTreeHelper;

import tasks.TaskFactory;

public final class FileListDao {
    public final Object deleteByParentStatement;
    public final Object __db;
    public final Object __insertStatement;
    public final Object __updateStatement;
    public final Object __deleteStatement;
    public final Object __deleteAllStatement;
    public final Object __deleteTreeStatement;

    public FileListDao(MyDb db) {
        this.__db = db;
        // Kind 0 is the insert-or-replace statement. Kinds 2 to 6 are update, delete by path,
        // delete all, delete subtree and delete by parent, matching the SQL in
        // FileListStatement.createQuery.
        this.__insertStatement = new FileListStatement(db, 0);
        new FileListStatement(db, 1);
        this.__updateStatement = new FileListStatement(db, 2, false);
        this.__deleteStatement = new FileListStatement(db, 3, false);
        this.__deleteAllStatement = new FileListStatement(db, 4, false);
        this.__deleteTreeStatement = new FileListStatement(db, 5, false);
        this.deleteByParentStatement = new FileListStatement(db, 6, false);
    }

    /**
     * Stores the sources and providers in the fields that the other constructor fills with
     * database objects. The database methods below cast those fields, so they expect an instance
     * from the MyDb constructor.
     */
    public FileListDao(Source firstSource, Source secondSource, Source thirdSource, Source fourthSource, q_2 primaryProvider, s_2 secondaryProvider) {
        this.deleteByParentStatement = TaskFactory.create(150, new ActionDispatcher(22, this));
        this.__db = firstSource;
        this.__insertStatement = secondSource;
        this.__updateStatement = thirdSource;
        this.__deleteStatement = fourthSource;
        this.__deleteAllStatement = primaryProvider;
        this.__deleteTreeStatement = secondaryProvider;
    }

    /**
     * Maps the current cursor row to a FileEntry without moving the cursor. A column missing from
     * the result gives index -1, and its field then falls back to null for strings, 0 for size and
     * lastModified, and false for isDir. isDir is true for any non-zero value, which matches the 1
     * or 0 written by FileListStatement.bind.
     */
    public static FileEntry fromCursor(Cursor cursor) {
        int pathIndex = ZipEntryWriter.getColumnIndex(cursor, "path");
        int nameIndex = ZipEntryWriter.getColumnIndex(cursor, "name");
        int parentIndex = ZipEntryWriter.getColumnIndex(cursor, "parent");
        int sizeIndex = ZipEntryWriter.getColumnIndex(cursor, "size");
        int linkIndex = ZipEntryWriter.getColumnIndex(cursor, "link");
        int lastModifiedIndex = ZipEntryWriter.getColumnIndex(cursor, "lastModified");
        int isDirIndex = ZipEntryWriter.getColumnIndex(cursor, "isDir");
        String path = (pathIndex == -1 || cursor.isNull(pathIndex)) ? null : cursor.getString(pathIndex);
        String name = (nameIndex == -1 || cursor.isNull(nameIndex)) ? null : cursor.getString(nameIndex);
        String parent = (parentIndex == -1 || cursor.isNull(parentIndex)) ? null : cursor.getString(parentIndex);
        return new FileEntry(path, name, parent, sizeIndex == -1 ? 0L : cursor.getLong(sizeIndex), (linkIndex == -1 || cursor.isNull(linkIndex)) ? null : cursor.getString(linkIndex), lastModifiedIndex == -1 ? 0L : cursor.getLong(lastModifiedIndex), isDirIndex != -1 ? cursor.getInt(isDirIndex) != 0 : false);
    }

    public void deleteByPath(String path) {
        MyDb appDatabase = (MyDb) this.__db;
        appDatabase.assertNotMainThread();
        SharedStatement shared = (FileListStatement) this.__deleteStatement;
        // The statement is bound before the transaction opens. A null path binds SQL NULL, and
        // since path=NULL never matches, nothing is deleted.
        SqlStatement statement = shared.acquire();
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        try {
            appDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                appDatabase.setTransactionSuccessful();
            } finally {
                appDatabase.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
    }

    public void deleteTree(String path) {
        MyDb appDatabase = (MyDb) this.__db;
        appDatabase.assertNotMainThread();
        SharedStatement shared = (FileListStatement) this.__deleteTreeStatement;
        SqlStatement statement = shared.acquire();
        // The same path fills both placeholders of the kind 5 statement, one for the exact row and
        // one for every row under it. For "/a" this deletes "/a" and "/a/x" but not "/ab", because
        // the pattern requires the slash.
        if (path == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, path);
        }
        if (path == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, path);
        }
        try {
            appDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                appDatabase.setTransactionSuccessful();
            } finally {
                appDatabase.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
    }

    public long sumSize(String path) {
        // This is a plain prefix match with no slash added, so "/a" also counts files under "/ab";
        // the caller passes the folder with its trailing slash. Directory rows are excluded.
        RoomSQLiteQuery query = RoomSQLiteQuery.g(1, "SELECT SUM(size) FROM fileList WHERE `isDir`=0 and instr(`path`, ?) = 1");
        if (path == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, path);
        }
        MyDb appDatabase = (MyDb) this.__db;
        appDatabase.assertNotMainThread();
        Cursor cursor = appDatabase.query(query, null);
        try {
            // The aggregate always returns one row. When no file matches, SUM yields NULL, which
            // getLong reads as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            // The query object is released only after the cursor is closed, and both happen in the
            // finally block even if the read throws.
            cursor.close();
            query.release();
        }
    }

    public void insert(FileEntry fileEntry) {
        MyDb appDatabase = (MyDb) this.__db;
        appDatabase.assertNotMainThread();
        // Unlike in the delete methods, the statement is acquired inside the transaction and
        // released before the transaction is marked successful. INSERT OR REPLACE means a row that
        // conflicts with the new entry is replaced instead of raising an error.
        appDatabase.beginTransaction();
        try {
            SharedStatement shared = (FileListStatement) this.__insertStatement;
            SqlStatement statement = shared.acquire();
            try {
                FileListStatement.bind(statement, fileEntry);
                statement.executeInsert();
            } finally {
                shared.release(statement);
            }
            appDatabase.setTransactionSuccessful();
        } finally {
            appDatabase.endTransaction();
        }
    }

    /**
     * Runs a query built by the caller and maps every row with fromCursor. The list is pre-sized
     * to the row count, and an empty result gives an empty list.
     */
    public ArrayList query(DocumentTreeHelper query) {
        MyDb appDatabase = (MyDb) this.__db;
        appDatabase.assertNotMainThread();
        Cursor cursor = appDatabase.query(query, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
