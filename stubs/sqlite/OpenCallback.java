// Stand-in for Room's SupportSQLiteOpenHelper.Callback: the database's create / upgrade / open
// steps, called by the SQLiteOpenHelper that g1.FrameworkSQLiteOpenHelperFactory (kind 13) builds.
package sqlite;

public interface OpenCallback {
    void onCreate(m1.c db);

    void onUpgrade(m1.c db, int oldVersion, int newVersion);

    void onOpen(m1.c db);
}
