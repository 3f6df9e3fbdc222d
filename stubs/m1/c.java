// Stand-in for Room's SupportSQLiteDatabase: a wrapper over Android's own
// SQLiteDatabase.
package m1;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import sqlite.SqlQuery;
import sqlite.SqlStatement;

public final class c {
    public final SQLiteDatabase a;

    public c(SQLiteDatabase database) {
        this.a = database;
    }

    /** Runs SQL that takes no arguments. */
    public Cursor query(String sql) {
        return a.rawQuery(sql, null);
    }

    /** Runs the query, letting it bind its own arguments (any type) to the compiled program. */
    public Cursor query(final SqlQuery query, CancellationSignal signal) {
        SQLiteDatabase.CursorFactory factory = (db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        };
        return a.rawQueryWithFactory(factory, query.getSql(), null, null, signal);
    }

    public SqlStatement compileStatement(String sql) {
        return new SqlStatement(a.compileStatement(sql));
    }

    public void execSQL(String sql) {
        a.execSQL(sql);
    }

    public void beginTransaction() {
        a.beginTransaction();
    }

    public void setTransactionSuccessful() {
        a.setTransactionSuccessful();
    }

    public void endTransaction() {
        a.endTransaction();
    }

    public boolean inTransaction() {
        return a.inTransaction();
    }
}
