package app.files2;

import static app.files2.FileManagerFragmentTest.clickText;
import static app.files2.FileManagerFragmentTest.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.idle;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.provider.Settings;

import app.adb.AdbHolder;
import app.adb.SharedHolder;
import app.ui.AdbPortDialog;
import app.ui.DeviceInfoDialog;
import app.ui.ServiceListDialog;
import com.cj888.top.R;
import com.weltatro.appmanage.base.App;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.HomeActivity;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import ipip.IpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** The tools of the 其它功能 page (without adb unless a test connects it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class SettingsFragmentTest {
    /**
     * What System.out prints once a test redirects it; the tests look for the device's shell lines
     * here.
     */
    private final ByteArrayOutputStream adbdLog = new ByteArrayOutputStream();
    /**
     * System.out as it was before any redirect, so leave() can put it back.
     */
    private final PrintStream out = System.out;
    private HomeActivity home;
    private SettingsFragment page;

    @Before
    public void openTools() throws Exception {
        home = HomeScreen.launch();
        page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
    }

    @After
    public void leave() throws Exception {
        // Restore before leaving, so later output goes to the console and not to this test's
        // buffer.
        System.setOut(out);
        HomeScreen.leave(home);
    }

    /**
     * 设备信息: facts from the system and the shell (/proc/meminfo); the external IP and its place from
     * the IP service (its stand-in, which sees this machine as a LAN caller), 查询失败 when nothing answers.
     */
    @Test
    public void deviceInfoShowsFacts() throws Exception {
        // The IP service on port 80 is stopped in finally. The second lookup below must find
        // nothing answering, and a failed first lookup must not leave the port bound.
        IpServer service = IpServer.start(80, new File("target/store/hosts"));
        List<String> rows;
        try {
            rows = deviceInfo();
        } finally {
            service.stop();
        }
        // Rows come as label then value, so a value is the entry right after its label.
        assertEquals("Android15 (API:35)", rows.get(rows.indexOf("系统：") + 1));
        // Total and used memory with two decimals and a unit, e.g. "3.80G (已用: 1.25G)".
        assertTrue(rows.get(rows.indexOf("真内存：") + 1).matches("\\d+\\.\\d\\d[kMG] \\(已用: \\d+\\.\\d\\d[kMG]\\)"));
        // After the scroll, the IP rows are the last four read.
        assertEquals(List.of("外网IP：", "127.0.0.1", "IP位置：", "局域网"), rows.subList(rows.size() - 4, rows.size()));

        // Close the first dialog so the next one is the latest. The service is stopped now, so
        // both IP rows must read 查询失败.
        ShadowDialog.getLatestDialog().dismiss();
        rows = deviceInfo();
        assertEquals(List.of("外网IP：", "查询失败", "IP位置：", "查询失败"), rows.subList(rows.size() - 4, rows.size()));
    }

    /** Opens 设备信息 and waits for the IP lookup; the dialog's rows, top and bottom. */
    private List<String> deviceInfo() throws Exception {
        item(page.list, "设备信息").performClick();
        idle();
        DeviceInfoDialog dialog = (DeviceInfoDialog) ShadowDialog.getLatestDialog();
        TvRecyclerView rows = dialog.findViewById(R.id.v_list);
        // Only the rows shown are read. The rows at the bottom are read after scrolling there.
        List<String> texts = StartRun.texts(rows, new ArrayList<>());
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Done when no row still reads 查询中 and the location row has come into view.
        until(() -> !StartRun.texts(rows, new ArrayList<>()).contains("查询中") && StartRun.texts(rows, new ArrayList<>()).contains("IP位置："));
        // Rows seen in both reads appear twice. The lookups use the first match of a label and the
        // last four entries, so duplicates do not matter.
        texts.addAll(StartRun.texts(rows, new ArrayList<>()));
        return texts;
    }

    /** 助手设置: a new ADB port is saved and the program connects there. */
    @Test
    public void adbPortIsSavedAndReconnects() throws Exception {
        // The dialog is given the port this adbd returns.
        int port = StartRun.startAdbd(0);
        item(page.list, "助手设置").performClick();
        idle();
        AdbPortDialog dialog = (AdbPortDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(SharedHolder.helper.adbPort), dialog.portInput.getText().toString());
        dialog.portInput.setText(String.valueOf(port));
        // Dismissing the dialog is what saves the input; no button is pressed.
        dialog.dismiss();
        // The reconnect runs in the background; wait for it before checking the saved port.
        until(AdbHolder.connection::isConnected);
        assertEquals(port, SharedHolder.helper.adbPort);
        // The port is stored as a JSON number under mAdbPort, e.g. "mAdbPort":5555.
        assertTrue(new String(Files.readAllBytes(SharedHolder.helper.configFile.toPath())).contains("\"mAdbPort\":" + port));
    }

    /** 助手设置: a port field left holding no number closes the dialog and keeps the port. */
    @Test
    public void adbPortNotANumberKept() {
        int port = SharedHolder.helper.adbPort;
        item(page.list, "助手设置").performClick();
        idle();
        AdbPortDialog dialog = (AdbPortDialog) ShadowDialog.getLatestDialog();
        // Not an integer. The dismiss must close the dialog without saving it.
        dialog.portInput.setText("55a5");
        dialog.dismiss();
        assertFalse(dialog.isShowing());
        assertEquals(port, SharedHolder.helper.adbPort);
    }

    /** 应用沉浸: the system's full-screen policy for all apps ("*") shows every app selected. */
    @Test
    public void immersiveAllAppsSelected() throws Exception {
        // The system-wide policy: full immersive mode for every app.
        Settings.Global.putString(home.getContentResolver(), "policy_control", "immersive.full=*");
        item(page.list, "应用沉浸").performClick();
        // Robolectric records the started activity instead of opening it, so the test builds it
        // from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImmersiveActivity screen = Robolectric.buildActivity(ImmersiveActivity.class, started).setup().get();
        // The app list fills in the background.
        until(() -> screen.appAdapter.getItemCount() > 0);
        assertEquals(1, screen.settingsFocusIndex);
        for (Object app : screen.appAdapter.items) {
            // The package name is the failure message, so a failure names the app left unselected.
            assertTrue(((PathEntry) app).packageName, ((PathEntry) app).selected);
        }
    }

    /** Tools that need adb say so without it. */
    @Test
    public void adbToolsRefusedWithoutAdb() {
        item(page.list, "已运行应用").performClick();
        idle();
        // This class has no adb unless a test connects it.
        assertEquals("使用此功能需连接adb或root", ShadowToast.getTextOfLatestToast());
    }

    /** 栏目设置: a page unchecked there is gone from the home menu after the restart it asks for. */
    @Test
    public void columnSettingsHidePage() throws Exception {
        item(page.list, "栏目设置").performClick();
        // Uncheck 应用商店, confirm, then accept the restart, which finishes this home screen.
        clickText(latestDialog(), "应用商店");
        clickText(latestDialog(), "确定");
        clickText(latestDialog(), "确定并关闭");
        assertTrue(home.isFinishing());
        // A new home screen reads the saved columns; the rest keep their order.
        HomeScreen.leave(home);
        home = HomeScreen.launch();
        assertEquals(List.of("应用管理", "文件管理", "其它功能"), StartRun.texts(home.menuRecyclerView, new ArrayList<>()));
    }

    /** 设备管理器 (adb needed): the installed device-admin receivers. */
    @Test
    public void deviceAdminsListed() throws Exception {
        item(page.list, "设备管理器").performClick();
        // Without adb the tool only toasts.
        assertEquals("需要 root 或 adb 方可使用此功能", ShadowToast.getTextOfLatestToast());
        HomeScreen.install("org.example.mdm", "Mdm");
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = "org.example.mdm";
        receiver.name = "org.example.mdm.Admin";
        // The installed package's applicationInfo lets the list show the app's label, Mdm.
        receiver.applicationInfo = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("org.example.mdm").applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateReceiver(receiver);
        // A receiver is listed because it declares the DEVICE_ADMIN_ENABLED filter.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForReceiver(new ComponentName("org.example.mdm", receiver.name), new IntentFilter("android.app.action.DEVICE_ADMIN_ENABLED"));
        HomeScreen.connectAdb();
        item(page.list, "设备管理器").performClick();
        ServiceListDialog dialog = (ServiceListDialog) latestDialog();
        // The whole dialog is read, so its title is the first text.
        List<String> rows = StartRun.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertEquals("设备管理器", rows.get(0));
        assertTrue(rows.toString(), rows.contains("Mdm"));
    }

    /** 默认桌面 (this list) with adb: the picked launcher is set as home on the device. */
    @Test
    public void defaultLauncherSetOverAdb() throws Exception {
        HomeScreen.install("org.example.home", "Home");
        // A MAIN activity in HOME and DEFAULT makes the app a launcher the list offers.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("org.example.home", "org.example.home.Main"), filter);
        HomeScreen.connectAdb();
        // Redirected after connecting, so the log holds only what follows. Autoflush lets until
        // see each line at once.
        System.setOut(new PrintStream(adbdLog, true));
        item(page.list, "默认桌面").performClick();
        clickText(latestDialog(), "Home");
        // The component is single-quoted inside a single-quoted sh -c, so each inner quote shows
        // as '\''.
        until(() -> adbdLog.toString().contains("cmd package set-home-activity '\\''org.example.home/org.example.home.Main'\\''"));
        // This machine has no cmd: the shell's answer is shown as a failure.
        until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("执行失败："));
    }

    /**
     * 重启 with adb: the command reaches the device (the stand-in, which goes down instead of running
     * it here); without adb the menu still opens, as the program may draw over other apps, and
     * refuses.
     */
    @Test
    @Config(application = OverlayApp.class)
    public void rebootGoesToDevice() throws Exception {
        HomeScreen.connectAdb();
        System.setOut(new PrintStream(adbdLog, true));
        item(page.list, "重启").performClick();
        clickText(latestDialog(), "adb shell reboot -p");
        until(() -> adbdLog.toString().contains("the device goes down on sh -c 'reboot -p'"));
        // The device going down drops the connection; the second try runs without adb.
        until(() -> !AdbHolder.connection.isConnected());
        item(page.list, "重启").performClick();
        clickText(latestDialog(), "adb reboot");
        assertEquals("需要adb或root方可使用此功能", ShadowToast.getTextOfLatestToast());
        // The refused command never reaches the shell.
        assertFalse(adbdLog.toString().contains("'reboot'"));
    }

    /** The program on a device that lets it draw over other apps. */
    public static final class OverlayApp extends App {
        @Override
        public void onCreate() {
            // Set before super.onCreate, so it holds from the program's first moment.
            ShadowSettings.setCanDrawOverlays(true);
            super.onCreate();
        }
    }
}
