// Stand-in for a library class used only as kind 13, Room's open-helper factory
// (FrameworkSQLiteOpenHelperFactory): it builds an Android SQLiteOpenHelper whose create, upgrade
// and open steps go to the given callback.
package g1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import sqlite.OpenCallback;

public final class FrameworkSQLiteOpenHelperFactory {
    public final int kind;

    public FrameworkSQLiteOpenHelperFactory(int kind) {
        this.kind = kind;
    }

    public SQLiteOpenHelper a(Context context, String name, int version, final OpenCallback callback) {
        return new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new m1.c(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new m1.c(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new m1.c(db));
            }
        };
    }
}
