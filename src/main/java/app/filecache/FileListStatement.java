/*
 * Supplies the SQL for each fileList statement kind to the SharedStatement base, which FileListDao
 * acquires and releases around each write. bind fills the seven placeholders of the kind 0 insert,
 * in column order, from a FileEntry.
 */
package app.filecache;

import app.util.Preconditions;

import com.weltatro.appmanage.db.MyDb;

import sqlite.SqlStatement;

import sqlstore.SharedStatement;

public final class FileListStatement extends SharedStatement {
    public final int kind;

    public FileListStatement(MyDb db, int kind, boolean flag) {
        super(db);
        this.kind = kind;
    }

    // SQL for each statement kind
    @Override
    public final String createQuery() {
        // Kinds 1 and 3 both delete one row by exact path. Any kind outside 0 to 5, such as the 6
        // used for deleteByParentStatement, falls through to the delete by parent.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `fileList` (`path`,`name`,`parent`,`size`,`link`,`lastModified`,`isDir`) VALUES (?,?,?,?,?,?,?)";
            case 1:
                return "DELETE FROM `fileList` WHERE `path` = ?";
            case 2:
                // The placeholders are the new name, the new path, then the old path, so a caller
                // doing a rename must bind them in that order.
                return "update fileList set name=?,path=? where path=?";
            case 3:
                return "delete from fileList where path=?";
            case 4:
                return "DELETE FROM fileList";
            case 5:
                return "DELETE FROM fileList WHERE path=? or path LIKE ? || '/%'";
            default:
                return "DELETE FROM fileList WHERE parent=?";
        }
    }

    public FileListStatement(MyDb database, int kind) {
        super(database);
        this.kind = kind;
        // Both branches run the same null check, after the base constructor has already received
        // the database.
        switch (kind) {
            case 1:
                Preconditions.checkNotNull("database", database);
                return;
            default:
                Preconditions.checkNotNull("database", database);
                return;
        }
    }

    public static void bind(SqlStatement statement, Object obj) {
        FileEntry fileEntry = (FileEntry) obj;
        String str = fileEntry.path;
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        String str2 = fileEntry.name;
        if (str2 == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, str2);
        }
        String str3 = fileEntry.parent;
        if (str3 == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str3);
        }
        // size and lastModified are primitive fields, so they are always bound and never NULL.
        // isDir is stored as 1 or 0.
        statement.bindLong(4, fileEntry.size);
        String str4 = fileEntry.link;
        if (str4 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str4);
        }
        statement.bindLong(6, fileEntry.lastModified);
        statement.bindLong(7, fileEntry.isDir ? 1L : 0L);
    }
}
