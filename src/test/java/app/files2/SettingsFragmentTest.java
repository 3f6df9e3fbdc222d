package app.files2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.HomeScreen.idle;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import app.adb.AdbHolder;
import app.adb.SharedHolder;
import app.ui.AdbPortDialog;
import app.ui.DeviceInfoDialog;
import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.HomeActivity;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** The tools of the 其它功能 page (without adb unless a test connects it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class SettingsFragmentTest {
    private HomeActivity home;
    private SettingsFragment page;

    @Before
    public void openTools() throws Exception {
        home = HomeScreen.launch();
        page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
    }

    @After
    public void leave() throws Exception {
        HomeScreen.leave(home);
    }

    /** 设备信息: facts from the system and the shell (/proc/meminfo); the external IP lookup has no service and says so. */
    @Test
    public void deviceInfoShowsFacts() throws Exception {
        item(page.list, "设备信息").performClick();
        idle();
        DeviceInfoDialog dialog = (DeviceInfoDialog) ShadowDialog.getLatestDialog();
        TvRecyclerView rows = dialog.findViewById(R.id.v_list);
        List<String> top = StartRun.texts(rows, new ArrayList<>());
        assertEquals("Android15 (API:35)", top.get(top.indexOf("系统：") + 1));
        assertTrue(top.get(top.indexOf("真内存：") + 1).matches("\\d+\\.\\d\\d[kMG] \\(已用: \\d+\\.\\d\\d[kMG]\\)"));

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        until(() -> StartRun.texts(rows, new ArrayList<>()).contains("IP位置："));
        until(() -> {
            List<String> bottom = StartRun.texts(rows, new ArrayList<>());
            return bottom.get(bottom.indexOf("外网IP：") + 1).equals("查询失败") && bottom.get(bottom.indexOf("IP位置：") + 1).equals("查询失败");
        });
    }

    /** 助手设置: a new ADB port is saved and the program connects there. */
    @Test
    public void adbPortIsSavedAndReconnects() throws Exception {
        int port = StartRun.startAdbd(0);
        item(page.list, "助手设置").performClick();
        idle();
        AdbPortDialog dialog = (AdbPortDialog) ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(SharedHolder.helper.adbPort), dialog.portInput.getText().toString());
        dialog.portInput.setText(String.valueOf(port));
        dialog.dismiss();
        until(AdbHolder.connection::isConnected);
        assertEquals(port, SharedHolder.helper.adbPort);
        assertTrue(new String(Files.readAllBytes(SharedHolder.helper.configFile.toPath())).contains("\"mAdbPort\":" + port));
    }

    /** Tools that need adb say so without it. */
    @Test
    public void adbToolsRefusedWithoutAdb() {
        item(page.list, "已运行应用").performClick();
        idle();
        assertEquals("使用此功能需连接adb或root", ShadowToast.getTextOfLatestToast());
    }
}
