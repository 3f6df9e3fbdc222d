package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.idle;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.files2.SettingsFragment;
import start.HomeScreen;
import start.FileImageDecoderShadow;
import start.StartRun;

/** The boot receivers screen, reached through the 自启动管理 tile of the 其它功能 page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class StartActivityTest {
    private HomeActivity home;
    private StartActivity start;

    @Before
    public void openReceivers() throws Exception {
        HomeScreen.install("org.example.alpha", "Alpha");
        // Alpha keeps flags 0 and counts as third-party; Sys is marked FLAG_SYSTEM.
        bootReceiver("org.example.alpha", 0);
        HomeScreen.install("org.example.sys", "Sys");
        bootReceiver("org.example.sys", ApplicationInfo.FLAG_SYSTEM);
        home = HomeScreen.launch();
        SettingsFragment page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
        item(page.list, "自启动管理").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        start = Robolectric.buildActivity(StartActivity.class, started).setup().get();
    }

    @After
    public void leave() throws Exception {
        HomeScreen.leave(home);
    }

    @Test
    public void listsBootReceiversThirdPartyFirst() {
        // System apps' receivers are hidden behind the 显示 row until it is clicked.
        assertEquals(List.of("Alpha", "org.example.alpha/org.example.alpha.Boot", "已启用", "禁止",
                "自启动的系统APP", "点击显示自启动的系统应用", "显示"), rows());
        item(start.appList, "显示").performClick();
        idle();
        assertEquals(List.of("Alpha", "org.example.alpha/org.example.alpha.Boot", "已启用", "禁止",
                "Sys", "org.example.sys/org.example.sys.Boot", "已启用", "禁止"), rows());
    }

    /** Turning a receiver off runs pm through adb: refused without adb, reported when pm is missing. */
    @Test
    public void toggleNeedsAdbAndReportsShellError() throws Exception {
        item(start.appList, "Alpha").performClick();
        // Without adb, a click only shows this toast.
        assertEquals("你是怎么进入这里的？？？", ShadowToast.getTextOfLatestToast());
        HomeScreen.connectAdb();
        item(start.appList, "Alpha").performClick();
        until(() -> "更改失败：此命令不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed change leaves the row showing 已启用.
        assertEquals("已启用", rows().get(2));
    }

    private List<String> rows() {
        return StartRun.texts(start.appList, new ArrayList<>());
    }

    private static void bootReceiver(String pkg, int flags) throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = pkg;
        receiver.name = pkg + ".Boot";
        // This is the stored package's own ApplicationInfo, so the flags set below mark the
        // package itself as a system app.
        receiver.applicationInfo = packages.getInternalMutablePackageInfo(pkg).applicationInfo;
        receiver.applicationInfo.flags |= flags;
        receiver.exported = true;
        receiver.enabled = true;
        packages.addOrUpdateReceiver(receiver);
        // The BOOT_COMPLETED filter is what puts the receiver on the boot list.
        packages.addIntentFilterForReceiver(new ComponentName(pkg, receiver.name), new IntentFilter("android.intent.action.BOOT_COMPLETED"));
    }
}
