package app.files2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.appNames;
import static start.HomeScreen.connectAdb;
import static start.HomeScreen.idle;
import static start.HomeScreen.install;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.adb.SharedHolder;
import app.ui.AppActionDialog;
import app.ui.AppLocationDialog;
import app.ui.AppSettingDialog;
import com.cj888.top.R;
import com.weltatro.appmanage.ui.HomeActivity;
import com.weltatro.appmanage.ui.MoreAppActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/**
 * The 应用管理 page as a user meets it: two installed apps on the home screen's app grid, launched,
 * and worked on through the per-app action menu (without adb: the ADB port is a closed one).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class AppListFragmentTest {
    private Application app;
    private HomeActivity home;
    private AppListFragment page;

    @Before
    public void openAppPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install("org.example.alpha", "Alpha");
        install("org.example.beta", "Beta");
        // Service, installed with false, is the app that shows under 其它应用 and not on the grid.
        install("org.example.service", "Service", false);
        home = HomeScreen.launch();
        page = (AppListFragment) HomeScreen.openPage(home, "应用管理");
    }

    @After
    public void leaveHome() throws Exception {
        // mClickApp is a shared static setting that clickSettingAndLastTile turns on, so it is
        // reset for the other tests.
        SharedHolder.helper.mClickApp = false;
        HomeScreen.leave(home);
    }

    /** The launchable apps, then 其它应用, which opens the rest (here the app without a launcher activity). */
    @Test
    public void gridListsInstalledApps() {
        // 其它应用 is always the last tile, after the launchable apps.
        assertEquals(List.of("Alpha", "Beta", "其它应用"), StartRun.texts(page.recyclerView, new ArrayList<>()));
        item(page.recyclerView, "其它应用").performClick();
        idle();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        // The recorded intent is started by hand, because the shadow only records startActivity.
        ActivityController<MoreAppActivity> controller = Robolectric.buildActivity(MoreAppActivity.class, more).setup();
        assertEquals(List.of("Service"), StartRun.texts(controller.get().appList, new ArrayList<>()));
        controller.destroy();
    }

    @Test
    public void tapThenStartLaunchesApp() {
        item(page.recyclerView, "Alpha").performClick();
        idle();
        AppActionDialog menu = (AppActionDialog) ShadowDialog.getLatestDialog();
        assertEquals("org.example.alpha", menu.appInfo.packageName);
        item(menu.appList, "启动").performClick();
        idle();

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("org.example.alpha", "org.example.alpha.Main"), launch.getComponent());
        // Only the NEW_TASK bit is checked; other flags may be set as well.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Starting the app also closes the menu.
        assertFalse(menu.isShowing());
    }

    @Test
    public void menuKeyOpensActionsAndDetailsOpensSettings() {
        item(page.recyclerView, "Beta").requestFocus();
        // Both halves of the key press are sent. The focused tile, Beta, is the one the menu opens
        // for.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        AppActionDialog menu = (AppActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals("Beta", ((TextView) menu.findViewById(R.id.v_dialog_name)).getText().toString());

        item(menu.appList, "详情").performClick();
        idle();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // The package goes in as a package: URI with no fragment.
        assertEquals(Uri.fromParts("package", "org.example.beta", null), details.getData());
    }

    /** 样式 → 单击打开 makes a tap launch at once (and is saved); the last tile has no menu. */
    @Test
    public void clickSettingAndLastTile() throws Exception {
        item(page.recyclerView, "Alpha").performClick();
        idle();
        item(((AppActionDialog) ShadowDialog.getLatestDialog()).appList, "样式").performClick();
        idle();
        Dialog style = ShadowDialog.getLatestDialog();
        assertTrue(style instanceof AppSettingDialog);
        // Choosing this option saves the config file at once, before the dialog is dismissed.
        style.findViewById(R.id.v_dj1).performClick();
        assertTrue(new String(Files.readAllBytes(SharedHolder.helper.configFile.toPath())).contains("\"mClickApp\":true"));
        style.dismiss();

        // With tap-to-open on, Beta starts directly and no new dialog appears, so the latest
        // dialog is still style.
        item(page.recyclerView, "Beta").performClick();
        idle();
        assertEquals("org.example.beta", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(style, ShadowDialog.getLatestDialog());

        View others = item(page.recyclerView, "其它应用");
        // The long click is consumed, but the last tile opens no dialog.
        assertTrue(others.performLongClick());
        idle();
        assertEquals(style, ShadowDialog.getLatestDialog());
    }

    /** 提取 copies the APK to Download as label_version.apk; an APK gone from disk is reported instead. */
    @Test
    public void extractCopiesApk() throws Exception {
        // bdList.get(0) is taken as Alpha's entry, and get(1) below as Beta's.
        File apk = new File(SharedHolder.helper.bdList.get(0).sourceDir);
        item(page.recyclerView, "Alpha").performClick();
        idle();
        AppActionDialog menu = (AppActionDialog) ShadowDialog.getLatestDialog();
        // packageInfo loads in the background, and the file name needs its version: label Alpha
        // and version 1.0 give Download/Alpha_1.0.apk.
        until(() -> menu.packageInfo != null);
        item(menu.appList, "提取").performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/Alpha_1.0.apk");
        // The copy runs off the main thread, so the test polls for the file.
        until(copy::exists);
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));

        menu.dismiss();
        // Only Beta's APK file is deleted; the package stays installed, so the menu still opens.
        new File(SharedHolder.helper.bdList.get(1).sourceDir).delete();
        item(page.recyclerView, "Beta").performClick();
        idle();
        AppActionDialog second = (AppActionDialog) ShadowDialog.getLatestDialog();
        until(() -> second.packageInfo != null);
        item(second.appList, "提取").performClick();
        idle();
        assertEquals("apk文件不存在，可重启微蓝车机助手再尝试", ShadowToast.getTextOfLatestToast());
        // After the failure the menu still offers 提取, so the user can try again.
        assertTrue(StartRun.texts(second.appList, new ArrayList<>()).contains("提取"));
    }

    /** 移位 moves an app to the picked slot of the grid, and the whole new order is stored. */
    @Test
    public void moveSavesOrder() throws Exception {
        item(page.recyclerView, "Alpha").performClick();
        idle();
        item(((AppActionDialog) ShadowDialog.getLatestDialog()).appList, "移位").performClick();
        idle();
        AppLocationDialog slots = (AppLocationDialog) ShadowDialog.getLatestDialog();
        // Child 1 is the second slot. Alpha moves there and Beta shifts to the front.
        slots.recyclerView.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("Beta", "Alpha", "其它应用"), StartRun.texts(page.recyclerView, new ArrayList<>()));
        // The order is stored as one package name per line, each ending in a newline; 其它应用 is not
        // stored.
        assertEquals("org.example.beta\norg.example.alpha\n", Files.readString(new File(app.getFilesDir(), "appList.json").toPath()));
    }

    /** The grid follows package broadcasts: an added app goes before the last tile, a removed one leaves. */
    @Test
    public void packageBroadcastsUpdateGrid() throws Exception {
        install("org.example.gamma", "Gamma");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.gamma")));
        // Broadcasts are handled asynchronously, so the test waits for the names; Gamma lands
        // before 其它应用.
        until(() -> appNames().equals(List.of("Alpha", "Beta", "Gamma", "其它应用")));

        new File(SharedHolder.helper.bdList.get(0).sourceDir).delete();
        // The package is removed before the broadcast, so it is already gone when the broadcast is
        // handled.
        shadowOf(app.getPackageManager()).removePackage("org.example.alpha");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.alpha")));
        until(() -> appNames().equals(List.of("Beta", "Gamma", "其它应用")));
    }

    /** Without adb: uninstall hands over to the system's uninstaller, and the shell actions are not offered. */
    @Test
    public void uninstallWithoutAdbAsksSystem() {
        item(page.recyclerView, "Alpha").performClick();
        idle();
        AppActionDialog menu = (AppActionDialog) ShadowDialog.getLatestDialog();
        // Without adb there are eight entries. 批量 comes before 移位 here, but after 样式 in the adb
        // menu.
        assertEquals(List.of("启动", "卸载", "提取", "批量", "移位", "样式", "详情", "权限"), StartRun.texts(menu.appList, new ArrayList<>()));
        item(menu.appList, "卸载").performClick();
        idle();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals("android.intent.action.UNINSTALL_PACKAGE", uninstall.getAction());
        assertEquals(Uri.parse("package:org.example.alpha"), uninstall.getData());
        assertFalse(menu.isShowing());
    }

    /** With adb the menu offers the shell actions; disabling runs pm over adb, which this machine lacks. */
    @Test
    public void disableWithAdbReportsShellError() throws Exception {
        // Connected before the menu opens, so the menu that gets built is the adb one.
        connectAdb();

        item(page.recyclerView, "Alpha").performClick();
        idle();
        AppActionDialog menu = (AppActionDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("启动", "卸载", "提取", "移位", "样式", "批量", "禁用", "隐藏", "缓存", "重置", "权限", "返回"),
                StartRun.texts(menu.appList, new ArrayList<>()));
        item(menu.appList, "禁用").performClick();
        // The toast carries the shell's error, and a failed action leaves the menu open.
        until(() -> "设置失败：此命令不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(menu.isShowing());
    }
}
