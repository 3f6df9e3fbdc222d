// Stand-in for Room's SupportSQLiteStatement (androidx.sqlite): a compiled statement, here a thin
// wrapper over Android's own SQLiteStatement.
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqlStatement {
    public final SQLiteStatement statement;

    public SqlStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    /** Runs an UPDATE or DELETE and returns the number of rows changed. */
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    /** Runs an INSERT and returns the new row id, or -1 on failure. */
    public long executeInsert() {
        return statement.executeInsert();
    }
}
