package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import app.adb.AdbHolder;
import app.adb.SharedHolder;
import app.files2.AppListFragment;
import app.files2.HomeStartupTask;

import com.cj888.top.R;
import com.google.gson.JsonParser;
import com.weltatro.appmanage.db.MyDb;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** The start: the manifest's launcher comes up with its page menu, the installed apps, the ADB status and the version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class HomeActivityTest {
    @Test
    public void launcherShowsPagesAppsAdbAndVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "便签");
        install(app, "com.example.player", "播放器");
        SharedHolder.helper.adbPort = StartRun.startAdbd(0);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyDb.instance = null; // a fresh process
        HomeActivity home = (HomeActivity) StartRun.launch(app);
        // No LAN broadcast from a test.
        home.mainHandler.removeMessages(10);

        // The menu lists the four pages in this order; the click below picks index 1, 应用管理.
        assertEquals(List.of("应用商店", "应用管理", "文件管理", "其它功能"), StartRun.texts(home.menuRecyclerView, new ArrayList<>()));
        assertEquals("v1.0", ((TextView) home.findViewById(R.id.v_version)).getText().toString());

        // The user picks 应用管理 in the menu; its page fills once the startup scan is done.
        home.menuRecyclerView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.viewPager.getCurrentItem());
        AppListFragment apps = (AppListFragment) home.pagerAdapter.fragments.get(1);
        // This waits at most 100 rounds of settle(100). It stops once adb is connected and the
        // page shows three rows: the two installed apps plus 其它应用.
        for (int i = 0; i < 100 && !(AdbHolder.connection.isConnected() && apps.adapter != null && apps.adapter.getItemCount() == 3); i++) {
            StartRun.settle(100);
        }
        // 其它应用 follows the installed apps' labels.
        assertEquals(List.of("便签", "播放器", "其它应用"), StartRun.texts(apps.recyclerView, new ArrayList<>()));

        // The status line refreshes every 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Only after the looper clock has moved 10 s does the status line show the connection.
        assertEquals("adb：已连接", home.adbTextView.getText().toString());
    }

    /** The startup scan ends normally when the icon folder has gone (icons already at their version). */
    @Test
    public void startupWithoutIconFolder() throws Exception {
        HomeActivity home = HomeScreen.launch();
        File icons = new File(SharedHolder.helper.icoDir);
        // The files go first because File.delete fails on a folder that is not empty.
        for (File icon : icons.listFiles()) {
            icon.delete();
        }
        icons.delete();
        try {
            new HomeStartupTask(home, 0).run();
        } finally {
            // The folder is made again so later tests in the same sandbox find it.
            icons.mkdirs();
            HomeScreen.leave(home);
        }
    }

    /** A launcher relaunch into the task the home screen runs in calls the framework's onCreate and closes at once. */
    @Test
    public void launcherRelaunchIntoTaskFinishes() {
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A launch that is not the task root is what the relaunch case checks for.
        shadowOf(again.get()).setIsTaskRoot(false);
        HomeActivity home = again.create().get();
        assertTrue(home.isFinishing());
        // The framework sets mCalled when Activity.onCreate runs.
        assertTrue("super.onCreate called", ReflectionHelpers.<Boolean>getField(home, "mCalled"));
        // The early finish leaves the pages unbuilt.
        assertNull(home.pagerAdapter);
    }

    /** The result of the folder grant the file page asks for (1001) arrives while the file page is the only page. */
    @Test
    public void folderGrantResultWithFilePageOnly() throws Exception {
        // Only 文件管理 is selected, so it is the sole page. The finally block removes the setting so
        // later launches get the default menu.
        SharedHolder.helper.settings.add("MenuList", JsonParser.parseString("[{\"name\":\"文件管理\",\"isSelected\":true}]"));
        HomeActivity home = HomeScreen.launch();
        try {
            // The test passes as long as this call throws nothing.
            home.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        } finally {
            SharedHolder.helper.settings.remove("MenuList");
            HomeScreen.leave(home);
        }
    }

    /** Installs a launchable package in Robolectric's package manager. */
    private static void install(Application app, String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        // The scan lists only packages whose APK file is there.
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        apk.createNewFile();
        info.applicationInfo.sourceDir = apk.getPath();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }
}
