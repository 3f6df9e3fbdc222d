// Stand-in for Room's RoomDatabase: the base of the program's hand-written MyDb. It holds the open
// helper (an Android SQLiteOpenHelper), the builder's settings, and runs statements, queries and
// transactions on Android's own SQLiteDatabase. Field and method letters are the ones the builder
// code in HomeStartupTask uses.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import sqlite.SqlQuery;
import sqlite.SqlStatement;

public abstract class RoomDatabase {
    /** The query executor (from the configuration). */
    public Executor b;
    /** The open helper made by {@link #h}. */
    public SQLiteOpenHelper c;
    /** True when queries may run on the main thread. */
    public boolean e;
    /** The database callbacks (from the configuration). */
    public List<Object> f;
    /** Auto-migration specs by class. */
    public final Map<Class<?>, Object> g = new HashMap<>();
    /** Type converters by class. */
    public final Map<Class<?>, Object> j = new HashMap<>();

    /** Makes the open helper for the configuration (createOpenHelper). */
    public abstract SQLiteOpenHelper h(i1.DatabaseConfiguration config);

    /** The open helper. */
    public SQLiteOpenHelper k() {
        return c;
    }

    /** Auto-migration spec classes this database requires: none. */
    public Set<Class<?>> l() {
        return Collections.emptySet();
    }

    /** Auto migrations for the given specs: none. */
    public List<Object> i(Map<Class<?>, Object> specs) {
        return Collections.emptyList();
    }

    /** Type converter classes required per DAO class: none. */
    public Map<Class<?>, List<Class<?>>> m() {
        return Collections.emptyMap();
    }

    /** The helper as the given class, or null when it is not one. */
    public static <T> T r(Class<T> type, Object helper) {
        return type.isInstance(helper) ? type.cast(helper) : null;
    }

    /** The writable database behind the open helper. */
    public m1.c getDatabase() {
        return new m1.c(c.getWritableDatabase());
    }

    public void assertNotMainThread() {
        if (!e && Looper.getMainLooper() != null && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    public SqlStatement compileStatement(String sql) {
        assertNotMainThread();
        return getDatabase().compileStatement(sql);
    }

    public Cursor query(SqlQuery query, CancellationSignal signal) {
        assertNotMainThread();
        return getDatabase().query(query, signal);
    }

    public void beginTransaction() {
        assertNotMainThread();
        // Room would also sync its invalidation triggers here; this stub has no invalidation
        // tracker.
        getDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDatabase().endTransaction();
    }
}
