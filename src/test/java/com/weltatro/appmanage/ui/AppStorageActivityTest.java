package com.weltatro.appmanage.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.HomeScreen.item;
import static start.HomeScreen.until;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.files2.SettingsFragment;
import app.ui.AppActionDialog;
import com.cj888.top.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.FileImageDecoderShadow;
import start.HomeScreen;
import start.StartRun;

/** 存储分析 on the 其它功能 page, with adb: the apps' storage use, uninstall from a row's menu, the sorts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi", shadows = FileImageDecoderShadow.class)
public class AppStorageActivityTest {
    private HomeActivity home;

    @After
    public void leave() throws Exception {
        HomeScreen.leave(home);
    }

    /** An uninstalled app leaves the list for good: the next sort no longer shows it. */
    @Test
    public void uninstalledAppStaysGone() throws Exception {
        for (String name : List.of("Alpha", "Beta")) {
            String pkg = "org.example." + name.toLowerCase();
            HomeScreen.install(pkg, name);
            PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
            // Alpha and Beta get different uids.
            shadowOf(packages).getInternalMutablePackageInfo(pkg).applicationInfo.uid = name.equals("Alpha") ? 10101 : 10102;
        }
        home = HomeScreen.launch();
        // pm calls answer Success, so the uninstall reports 卸载成功！.
        HomeScreen.connectDevice("pm", "echo Success");
        SettingsFragment page = (SettingsFragment) HomeScreen.openPage(home, "其它功能");
        item(page.list, "存储分析").performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppStorageActivity storage = Robolectric.buildActivity(AppStorageActivity.class, started).setup().get();
        // The rows load in the background.
        until(() -> rows(storage).containsAll(List.of("Alpha", "Beta")));

        item(storage.appList, "Alpha").performClick();
        HomeScreen.idle();
        item(((AppActionDialog) ShadowDialog.getLatestDialog()).appList, "卸载").performClick();
        until(() -> "卸载成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Sorting by size rebuilds the rows; Alpha must not come back.
        storage.findViewById(R.id.v_btn_size).performClick();
        HomeScreen.idle();
        assertEquals(false, rows(storage).contains("Alpha"));
        assertEquals(true, rows(storage).contains("Beta"));
    }

    private static List<String> rows(AppStorageActivity storage) {
        return StartRun.texts(storage.appList, new ArrayList<>());
    }
}
