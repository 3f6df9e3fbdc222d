// Stand-in for Room's DatabaseConfiguration: the settings the database builder
// hands to MyDb. The database name and the query executor are fixed here, as the builder passes
// neither.
package i1;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DatabaseConfiguration {
    public static final String NAME = "files.db";
    private static Executor ioExecutor;

    /** Application context. */
    public final Context a;
    /** Database file name. */
    public final String b;
    /** Open-helper factory. */
    public final g1.FrameworkSQLiteOpenHelperFactory c;
    /** Migration container. */
    public final a2.MigrationContainer d;
    /** Database callbacks. */
    public final List<Object> e;
    /** Journal mode: 3 = write-ahead logging, 2 = truncate. */
    public final int f;
    /** Query executor. */
    public final Executor g;
    /** Start versions that need no migration. */
    public final LinkedHashSet<Object> h;
    /** Type converters. */
    public final List<Object> k;
    /** Auto-migration specs. */
    public final List<Object> l;

    public DatabaseConfiguration(Context context, g1.FrameworkSQLiteOpenHelperFactory factory, a2.MigrationContainer migrations, ArrayList<Object> callbacks, int journalMode, LinkedHashSet<Object> migrationNotRequiredFrom, ArrayList<Object> typeConverters, ArrayList<Object> autoMigrationSpecs) {
        this.a = context;
        this.b = NAME;
        this.c = factory;
        this.d = migrations;
        this.e = callbacks;
        this.f = journalMode;
        this.g = io();
        this.h = migrationNotRequiredFrom;
        this.k = typeConverters;
        this.l = autoMigrationSpecs;
    }

    private static synchronized Executor io() {
        if (ioExecutor == null) {
            ioExecutor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "db_io");
                t.setDaemon(true);
                return t;
            });
        }
        return ioExecutor;
    }
}
