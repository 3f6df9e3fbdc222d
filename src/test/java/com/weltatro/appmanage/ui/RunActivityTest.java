package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import app.adb.ServerHolder;
import app.files2.SettingsFragment;
import app.ui.CleanModeDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;

/**
 * 已运行应用 on the 其它功能 page, with adb: the memory figures come from /proc/meminfo; the process
 * list needs Android's dumpsys, which the adbd stand-in's machine lacks, so the page reports failure.
 * 内存清理 stops the running apps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class RunActivityTest {
    private HomeActivity home;

    @After
    public void leave() throws Exception {
        // leave also takes a null home, which is the case if launch failed. The adb connection is
        // still dropped then.
        HomeScreen.leave(home);
    }

    /**
     * 内存清理 (普通模式) with adb: when the device's activity dump fails every app is stopped, else
     * every app that the dump shows.
     */
    @Test
    public void memoryCleanStopsApps() throws Exception {
        HomeScreen.install("org.example.alpha", "Alpha");
        HomeScreen.install("org.example.beta", "Beta");
        home = HomeScreen.launch();
        File dump = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dump");
        // On the device, dumpsys prints the dump file. Until that file is written, cat fails, and
        // so the dump fails.
        HomeScreen.connectDevice("dumpsys", "exec cat " + dump);
        SettingsFragment page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
        ShadowActivityManager activities = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));

        // With no dump file, every app is stopped. Beta is the last one.
        clean(page);
        assertEquals("org.example.beta", activities.getBackgroundPackage());
        // Both apps are listed in the dump's ActivityRecord lines, so both are stopped again.
        Files.writeString(dump.toPath(), "  * ActivityRecord{1 u0 org.example.alpha/.Main t2}\n  * ActivityRecord{2 u0 org.example.beta/.Main t3}\n");
        clean(page);
        assertEquals("org.example.beta", activities.getBackgroundPackage());
    }

    private static void clean(SettingsFragment page) throws Exception {
        // The count is taken before the click, so the wait needs a new toast rather than an
        // earlier one.
        int shown = ShadowToast.shownToastCount();
        item(page.list, "内存清理").performClick();
        HomeScreen.idle();
        item(((CleanModeDialog) ShadowDialog.getLatestDialog()).list, "普通模式").performClick();
        until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsMemoryAndReportsMissingProcessList() throws Exception {
        home = HomeScreen.launch();
        HomeScreen.connectAdb();
        SettingsFragment page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
        item(page.list, "已运行应用").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RunActivity.class.getName(), started.getComponent().getClassName());
        RunActivity run = Robolectric.buildActivity(RunActivity.class, started).setup().get();

        String memory = run.memoryText.getText().toString();
        // Each figure has two decimals and a k, M or G unit. The virtual memory figures may be
        // negative.
        assertTrue(memory, memory.matches("系统内存：\\d+\\.\\d\\d[kMG]   已使用：\\d+\\.\\d\\d[kMG]   剩余：\\d+\\.\\d\\d[kMG]\n"
                + "虚拟内存：-?\\d+\\.\\d\\d[kMG]   已使用：-?\\d+\\.\\d\\d[kMG]   剩余：-?\\d+\\.\\d\\d[kMG]"));
        until(() -> "查询失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, run.appAdapter.getItemCount());
    }

    /** Without adb and with the local server off, the screen still closes its loading dialog. */
    @Test
    public void loadingClosedWithoutShell() throws Exception {
        home = HomeScreen.launch();
        // With the local server off and no adb, there is no shell for the screen to use.
        ServerHolder.instance.enabled = false;
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        assertFalse(run.loadingDialog.isShowing());
    }
}
