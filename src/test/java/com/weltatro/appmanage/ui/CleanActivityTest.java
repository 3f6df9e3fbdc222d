package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.content.Intent;
import android.os.Environment;

import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.files2.FileManagerFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** 清理 on the 文件管理 page: the junk files and empty folders of the start's file index are found and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class CleanActivityTest {
    private HomeActivity home;

    @After
    public void leave() throws Exception {
        HomeScreen.leave(home);
    }

    @Test
    public void cleansJunkFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A tree holding only folders; the whole of it, Old included, must go.
        File emptyTree = new File(root, "Old");
        new File(emptyTree, "empty").mkdirs();
        File download = new File(root, "Download");
        download.mkdirs();
        // A .log file counts as junk; the .txt file is kept.
        File junk = new File(download, "old.log");
        Files.write(junk.toPath(), new byte[5]);
        File kept = new File(download, "notes.txt");
        Files.write(kept.toPath(), new byte[5]);
        // The files exist before launch, so the start's index scan sees them.
        home = HomeScreen.launch();
        // The start's index scan runs on the worker pool; once a later task runs there it is done.
        ServerHolder.instance.workerPool.submit(() -> { }).get();
        FileManagerFragment files = (FileManagerFragment) HomeScreen.openPage(home, "文件管理");
        // The file manager's clicks need the store key: the test sets it itself.
        SharedHolder.helper.appsCookie = "test-key";
        item(files.rootList, "清理").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, started).setup().get();

        until(() -> clean.yesButton.getText().toString().equals("开始清理"));
        List<String> rows = StartRun.texts(clean.list, new ArrayList<>());
        // The row after the junk label counts one file: old.log.
        assertTrue(rows.get(rows.indexOf("冗余文件(tmp,temp,log,cache)") + 1).startsWith("发现1个文件"));
        clean.yesButton.performClick();
        until(() -> clean.yesButton.getText().toString().equals("清理完成"));
        assertFalse(junk.exists());
        assertTrue(kept.exists());
        assertFalse(emptyTree.exists());
    }

    /** 卸载残留 keeps the data folders of installed apps when a listed name holds two spaces in a row. */
    @Test
    public void leftoverCleanKeepsInstalledAppsData() throws Exception {
        HomeScreen.install("com.example.notes", "便签");
        home = HomeScreen.launch();
        // Waits for the start's index scan, as in the test above.
        ServerHolder.instance.workerPool.submit(() -> { }).get();
        // A device whose shared per-app data folder can be listed.
        ServerHolder.instance.enabled = true;
        // The external cache dir is Android/data/<package>/cache, so two parents up is the shared
        // data folder.
        File data = home.getExternalCacheDir().getParentFile().getParentFile();
        File kept = new File(data, "com.example.notes/save.dat");
        kept.getParentFile().mkdirs();
        Files.write(kept.toPath(), new byte[5]);
        // A folder of no installed app whose name holds two spaces in a row.
        new File(data, "old  files").mkdirs();
        FileManagerFragment files = (FileManagerFragment) HomeScreen.openPage(home, "文件管理");
        SharedHolder.helper.appsCookie = "test-key";
        item(files.rootList, "清理").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CleanActivity clean = Robolectric.buildActivity(CleanActivity.class, started).setup().get();
        until(() -> clean.yesButton.getText().toString().equals("开始清理"));
        // The row label carries androidDirName.
        item(clean.list, "卸载残留(/" + ServerHolder.instance.androidDirName + "/data)").performClick();
        clean.yesButton.performClick();
        until(() -> clean.yesButton.getText().toString().equals("清理完成"));
        // Reset before the assertion, so a failed check does not leave it on for later tests.
        ServerHolder.instance.enabled = false;
        assertTrue(kept.exists());
    }
}
