package com.weltatro.appmanage.db;

import android.database.sqlite.SQLiteOpenHelper;

import app.filecache.ActionDispatcher;

import i1.k_2;

import sqlite.OpenCallback;

/**
 * The database class HomeStartupTask loads by name: it creates the fileList table and checks its
 * schema when the database opens.
 */
public final class MyDb_Impl extends MyDb {
    private static final int VERSION = 1;

    public MyDb_Impl() {
    }

    @Override
    public SQLiteOpenHelper h(i1.DatabaseConfiguration config) {
        return config.c.a(config.a, config.b, VERSION, new OpenCallback() {
            @Override
            public void onCreate(m1.c db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(m1.c db, int oldVersion, int newVersion) {
                // The index is a cache, so an old layout is dropped and built anew.
                db.execSQL("DROP TABLE IF EXISTS `fileList`");
                createTables(db);
            }

            @Override
            public void onOpen(m1.c db) {
                k_2 result = ActionDispatcher.validateFileInfoSchema(db);
                if (!result.valid) {
                    throw new IllegalStateException("Migration didn't properly handle: " + result.message);
                }
            }
        });
    }

    private static void createTables(m1.c db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `fileList` (`path` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `size` INTEGER NOT NULL, `link` TEXT, `lastModified` INTEGER NOT NULL, `isDir` INTEGER NOT NULL, PRIMARY KEY(`path`))");
    }
}
