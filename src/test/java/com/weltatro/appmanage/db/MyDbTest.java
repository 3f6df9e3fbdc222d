package com.weltatro.appmanage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;

import app.adb.ServerHolder;
import app.filecache.FileEntry;
import app.filecache.FileListDao;

import a2.DocumentTreeHelper;

import com.weltatro.appmanage.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.FileImageDecoderShadow;
import start.StartRun;

/** The file index that the start builds: files.db with table fileList, filled and read through FileListDao. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class MyDbTest {
    @Test
    public void startBuildsIndexThatStoresAndFindsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drops an index left by an earlier test in the same JVM, so this start has to build it.
        MyDb.instance = null; // a fresh process
        HomeActivity home = (HomeActivity) StartRun.launch(app);
        // No LAN broadcast from a test.
        home.mainHandler.removeMessages(10);
        // At most 100 waits of 100 ms, about 10 s, for the background build.
        for (int i = 0; i < 100 && MyDb.instance == null; i++) {
            StartRun.settle(100);
        }
        MyDb db = MyDb.instance;
        assertNotNull(db);
        assertTrue(app.getDatabasePath("files.db").exists());

        // The DAO refuses the main thread; the program calls it from its pools.
        List<Object> found = ServerHolder.instance.cmdPool.submit(() -> {
            List<Object> out = new ArrayList<>();
            // SQLite's table_info columns: 1 name, 2 type, 3 notnull, 5 primary-key position.
            try (Cursor columns = db.query(new DocumentTreeHelper("PRAGMA table_info(`fileList`)", new Object[0]), null)) {
                List<String> schema = new ArrayList<>();
                while (columns.moveToNext()) {
                    schema.add(columns.getString(1) + " " + columns.getString(2) + " " + columns.getInt(3) + " " + columns.getInt(5));
                }
                out.add(schema);
            }
            FileListDao dao = db.getFileDao();
            // Arguments: path, name, parent, size, link, lastModified, isDir.
            dao.insert(new FileEntry("/idx/a", "a", "/idx", 0, null, 1, true));
            dao.insert(new FileEntry("/idx/a/x.txt", "x.txt", "/idx/a", 100, null, 2, false));
            dao.insert(new FileEntry("/idx/a/y.apk", "y.apk", "/idx/a", 20, "/idx/y.apk", 3, false));
            // The same path again replaces its row.
            dao.insert(new FileEntry("/idx/a/x.txt", "x.txt", "/idx/a", 10, null, 4, false));
            // 0 + 10 + 20 = 30. The replaced size 100 no longer counts.
            out.add(dao.sumSize("/idx/"));
            List<String> rows = new ArrayList<>();
            for (Object row : dao.query(new DocumentTreeHelper("SELECT * FROM fileList WHERE parent=? ORDER BY name", new Object[] {"/idx/a"}))) {
                FileEntry entry = (FileEntry) row;
                rows.add(entry.name + " " + entry.size + " " + entry.link + " " + entry.lastModified + " " + entry.isDir);
            }
            out.add(rows);
            dao.deleteByPath("/idx/a/y.apk");
            // Only x.txt remains: 10.
            out.add(dao.sumSize("/idx/"));
            dao.deleteTree("/idx");
            // deleteTree removed /idx and every row below it.
            out.add(dao.query(new DocumentTreeHelper("SELECT * FROM fileList WHERE path LIKE '/idx%'", new Object[0])).size());
            return out;
        }).get();
        // path is the primary key; link is the only nullable column.
        assertEquals(List.of("path TEXT 1 1", "name TEXT 1 0", "parent TEXT 1 0", "size INTEGER 1 0",
                "link TEXT 0 0", "lastModified INTEGER 1 0", "isDir INTEGER 1 0"), found.get(0));
        assertEquals(30L, found.get(1));
        assertEquals(List.of("x.txt 10 null 4 false", "y.apk 20 /idx/y.apk 3 false"), found.get(2));
        assertEquals(10L, found.get(3));
        assertEquals(0, found.get(4));
    }
}
