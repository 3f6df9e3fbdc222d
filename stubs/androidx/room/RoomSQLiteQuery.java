// Stand-in for Room's RoomSQLiteQuery: a pooled query whose arguments are bound by index and handed
// to Android's SQLiteProgram when the query runs.
package androidx.room;

import android.database.sqlite.SQLiteProgram;

import java.util.Iterator;
import java.util.TreeMap;

import sqlite.SqlQuery;

public final class RoomSQLiteQuery implements SqlQuery {
    private static final int POOL_LIMIT = 15;
    private static final TreeMap<Integer, RoomSQLiteQuery> pool = new TreeMap<>();

    private final int capacity;
    private final Object[] args;
    private volatile String sql;
    private int argCount;

    private RoomSQLiteQuery(int capacity) {
        this.capacity = capacity;
        this.args = new Object[capacity + 1];
    }

    /** A query for sql with argCount placeholders, taken from the pool when one is free. */
    public static RoomSQLiteQuery g(int argCount, String sql) {
        synchronized (pool) {
            java.util.Map.Entry<Integer, RoomSQLiteQuery> entry = pool.ceilingEntry(argCount);
            if (entry != null) {
                pool.remove(entry.getKey());
                RoomSQLiteQuery query = entry.getValue();
                query.init(sql, argCount);
                return query;
            }
        }
        RoomSQLiteQuery query = new RoomSQLiteQuery(argCount);
        query.init(sql, argCount);
        return query;
    }

    private void init(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
        java.util.Arrays.fill(args, null);
    }

    @Override
    public String getSql() {
        return sql;
    }

    public void bindNull(int index) {
        args[index] = null;
    }

    public void bindString(int index, String value) {
        args[index] = value;
    }

    @Override
    public void bindTo(SQLiteProgram program) {
        // Only null and string arguments exist here; Room's query also binds longs, doubles and
        // blobs.
        for (int i = 1; i <= argCount; i++) {
            Object value = args[i];
            if (value == null) {
                program.bindNull(i);
            } else if (value instanceof String) {
                program.bindString(i, (String) value);
            }
        }
    }

    /** Returns the query to the pool; it must not be used afterwards. */
    public void release() {
        synchronized (pool) {
            pool.put(capacity, this);
            if (pool.size() > POOL_LIMIT) {
                int excess = pool.size() - 10;
                Iterator<Integer> it = pool.descendingKeySet().iterator();
                while (excess-- > 0) {
                    it.next();
                    it.remove();
                }
            }
        }
    }
}
