/*
 * A SQLiteOpenHelper subclass that holds a static ReentrantLock and routes schema downgrades to
 * its upgrade handler.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

public final class DbHelper extends SQLiteOpenHelper {
    private static final ReentrantLock lock = new ReentrantLock();

    protected DbHelper() {
        super(null, null, 0, null);
    }

    @Override
    public final void onCreate(SQLiteDatabase sdb) {
        throw null;
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sdb, int oldV, int newV) {
        throw null;
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sdb, int oldV, int newV) {
        // A downgrade runs the same code as an upgrade, with the old and new versions passed
        // through unchanged.
        onUpgrade(sdb, oldV, newV);
    }
}
