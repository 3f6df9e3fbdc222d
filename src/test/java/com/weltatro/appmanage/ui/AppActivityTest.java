package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.idle;
import static start.HomeScreen.install;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import app.adb.SharedHolder;
import app.files2.AppListFragment;
import app.ui.AppActionDialog;
import app.ui.BatchAppDialog;
import com.cj888.top.R;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.HomeScreen;
import start.FileImageDecoderShadow;
import start.StartRun;

/** Batch work on apps (批量 in an app's action menu), without adb. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class AppActivityTest {
    private HomeActivity home;
    private AppActivity batch;

    @Before
    public void openBatch() throws Exception {
        // Installed before launch, so the app list holds both.
        install("org.example.alpha", "Alpha");
        install("org.example.beta", "Beta");
        home = HomeScreen.launch();
        AppListFragment page = (AppListFragment) HomeScreen.openPage(home, "应用管理");
        // Alpha's action menu holds 批量, which starts AppActivity.
        item(page.recyclerView, "Alpha").performClick();
        idle();
        item(((AppActionDialog) ShadowDialog.getLatestDialog()).appList, "批量").performClick();
        idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Robolectric records the start instead of opening it; the activity is built from that
        // intent.
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        batch = Robolectric.buildActivity(AppActivity.class, started).setup().get();
    }

    @After
    public void leaveHome() throws Exception {
        HomeScreen.leave(home);
    }

    @Test
    public void extractAllCopiesApks() throws Exception {
        // Only the two installed apps, Alpha first.
        assertEquals(List.of("Alpha", "Beta"), StartRun.texts(batch.appList, new ArrayList<>()));
        item(batch.gnList, "全选").performClick();
        item(batch.gnList, "提取").performClick();
        idle();
        BatchAppDialog dialog = (BatchAppDialog) ShadowDialog.getLatestDialog();
        assertEquals("批量提取应用", ((TextView) dialog.findViewById(R.id.v_title)).getText().toString());
        dialog.findViewById(R.id.v_btn_yes).performClick();
        // Extraction runs in the background; it is over when the cancel button reads 已完成.
        until(() -> dialog.cancelText.getText().toString().equals("已完成"));

        assertEquals(List.of("Alpha", "提取成功", "Beta", "提取成功"), StartRun.texts(dialog.appList, new ArrayList<>()));
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        for (int i = 0; i < 2; i++) {
            // Row i matches bdList entry i. Each copy is named after its label, e.g.
            // Download/Alpha.apk, and must match its source byte for byte.
            File apk = new File(SharedHolder.helper.bdList.get(i).sourceDir);
            File copy = new File(download, SharedHolder.helper.bdList.get(i).label + ".apk");
            assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(copy.toPath()));
        }
    }

    /** Nothing chosen, or an action that needs adb without it: no batch starts. */
    @Test
    public void batchNeedsChoiceAndAdbForReset() {
        // No app is chosen yet.
        item(batch.gnList, "提取").performClick();
        idle();
        assertEquals("请选择你要操作的应用！", ShadowToast.getTextOfLatestToast());
        item(batch.appList, "Beta").performClick();
        // Reset needs adb, which this class never connects.
        item(batch.gnList, "重置").performClick();
        idle();
        assertEquals("需要 root 或 adb 方可使用此功能", ShadowToast.getTextOfLatestToast());
        // Neither refusal opens a batch dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BatchAppDialog);
    }
}
