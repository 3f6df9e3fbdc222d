// Stand-in for Room's SharedSQLiteStatement: one compiled statement kept for reuse; a second user
// while it is taken gets a fresh one.
package sqlstore;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlStatement;

public abstract class SharedStatement {
    private final AtomicBoolean lock = new AtomicBoolean(false);
    private final RoomDatabase database;
    private volatile SqlStatement statement;

    public SharedStatement(RoomDatabase database) {
        this.database = database;
    }

    /** The SQL of the statement. */
    public abstract String createQuery();

    public SqlStatement acquire() {
        database.assertNotMainThread();
        if (lock.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.compileStatement(createQuery());
            }
            return statement;
        }
        return database.compileStatement(createQuery());
    }

    public void release(SqlStatement released) {
        if (released == statement) {
            lock.set(false);
        }
    }
}
