/*
 * Serves as a mode-switched result callback for two screens. Mode 1 receives the immersive-mode
 * configuration string in h() and marks items in the activity's pendingItems. Items are marked
 * either by position (per-app setup) or by selected (one global mode). It then picks the matching
 * settings row and focuses it. Mode 0 targets an AppActionDialog: g() reports a missing app and
 * closes the dialog, and onComplete() fills in the APK size, version and install/update times.
 * target must be the type that mode casts it to.
 */
package app.ui;

import android.util.Log;
import android.widget.TextView;

import app.adb.ToastUtils;
import app.adapter.BaseItemAdapter;
import app.files2.PathEntry;
import app.devicelist.ListItem;
import app.text.StringUtil;
import app.collections.ListUtil;

import com.cj888.top.R;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public final class MenuBuilder extends android.support.v4.media.session.a_2 {
    public final int mode;
    public final Object target;

    public MenuBuilder(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void h(Object obj) {
        // Mode 1 alone reads the value; other modes ignore it.
        switch (this.mode) {
            case 1:
                {
                    String str = (String) obj;
                    ImmersiveActivity activity = (ImmersiveActivity) this.target;
                    activity.getClass();
                    // A null result is shown as a read failure and treated as empty, so it ends in
                    // the "no configuration" branch that sets index 0.
                    if (str == null) {
                        ToastUtils.show("读取配置失败", true);
                        str = "";
                    }
                    String config = str.trim();
                    Log.e("沉浸配置", config);
                    boolean empty = config.isEmpty();
                    ArrayList list = activity.pendingItems;
                    // An empty string, the literal "null", or any single key with nothing after
                    // '=' counts as no configuration.
                    if (!empty && !config.equals("null") && !config.equals("immersive.full=")
                            && !config.equals("immersive.status=") && !config.equals("immersive.navigation=")
                            && !config.equals("immersive.preconfirms=")) {
                        // Per-app layout needs a ':' and two different keys. For example
                        // "immersive.full=a,b:immersive.status=c" gives items a and b position 1
                        // and item c position 2. Note that status and navigation are tested here
                        // without their '='.
                        if (config.contains(":") && (config.contains("immersive.full=") && config.contains("immersive.status")
                                || config.contains("immersive.full=") && config.contains("immersive.navigation")
                                || config.contains("immersive.navigation=") && config.contains("immersive.status"))) {
                            // Per-app configuration: each ':'-separated part assigns a mode to the listed packages
                            activity.settingsFocusIndex = 4;
                            activity.titleTextView.setText("可对每个应用进行单独设置");
                            for (String part : new ArrayList<>(Arrays.asList(config.split(":")))) {
                                if (part.startsWith("immersive.full=")) {
                                    // substring(15) drops the 15-character "immersive.full="
                                    // prefix. An item matches when ids contains its package name
                                    // with a comma on each side.
                                    String ids = androidx.activity.h_2.concat(",", part.substring(15), ",");
                                    for (PathEntry item : (ArrayList<PathEntry>) list) {
                                        if (ids.contains("," + item.packageName + ",")) {
                                            item.position = 1;
                                        }
                                    }
                                    continue;
                                }
                                if (part.startsWith("immersive.status=")) {
                                    // The prefix "immersive.status=" is 17 characters long;
                                    // matching items get position 2.
                                    String ids = androidx.activity.h_2.concat(",", part.substring(17), ",");
                                    for (PathEntry item : (ArrayList<PathEntry>) list) {
                                        if (ids.contains("," + item.packageName + ",")) {
                                            item.position = 2;
                                        }
                                    }
                                    continue;
                                }
                                if (part.startsWith("immersive.navigation=")) {
                                    // The prefix "immersive.navigation=" is 21 characters long;
                                    // matching items get position 3. A part with none of the three
                                    // prefixes is skipped.
                                    String ids = androidx.activity.h_2.concat(",", part.substring(21), ",");
                                    for (PathEntry item : (ArrayList<PathEntry>) list) {
                                        if (ids.contains("," + item.packageName + ",")) {
                                            item.position = 3;
                                        }
                                    }
                                }
                            }
                        } else if (config.contains("immersive.full=")) {
                            activity.settingsFocusIndex = 1;
                            // This takes the text after the first 15 characters, so it assumes
                            // config begins with "immersive.full=". With "immersive.full=a,b" only
                            // items a and b are selected.
                            String ids = androidx.activity.h_2.concat(",", config.substring(15), ",");
                            // "apps" or "*" selects all apps; packages prefixed with '-' are excluded
                            if (!ids.contains(",apps,") && !ids.contains(",*,")) {
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    if (ids.contains("," + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            } else {
                                // In wildcard mode every item is enabled except the '-'
                                // exclusions.
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    // For example, with "immersive.full=*,-a", every item except a
                                    // is selected.
                                    if (!ids.contains(",-" + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            }
                        } else if (config.contains("immersive.status=")) {
                            // Same rules as the full mode, applied to the 17-character status
                            // prefix, with settings index 2.
                            activity.settingsFocusIndex = 2;
                            String ids = androidx.activity.h_2.concat(",", config.substring(17), ",");
                            if (!ids.contains(",apps,") && !ids.contains(",*,")) {
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    if (ids.contains("," + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            } else {
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    if (!ids.contains(",-" + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            }
                        } else if (config.contains("immersive.navigation=")) {
                            // Same rules again for the 21-character navigation prefix, with
                            // settings index 3.
                            activity.settingsFocusIndex = 3;
                            String ids = androidx.activity.h_2.concat(",", config.substring(21), ",");
                            if (!ids.contains(",apps,") && !ids.contains(",*,")) {
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    if (ids.contains("," + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            } else {
                                for (PathEntry item : (ArrayList<PathEntry>) list) {
                                    if (!ids.contains(",-" + item.packageName + ",")) {
                                        item.selected = true;
                                    }
                                }
                            }
                        } else {
                            // A non-empty config that matches no known key also triggers
                            // postDelayedUpdate("null") before the explanation view is shown.
                            activity.postDelayedUpdate("null");
                            activity.settingsFocusIndex = 0;
                            activity.titleTextView.setText("简要说明：");
                            // 8 is View.GONE, so the app list takes no space while only the
                            // explanation is shown.
                            activity.appRecyclerView.setVisibility(8);
                        }
                    } else {
                        activity.settingsFocusIndex = 0;
                        activity.titleTextView.setText("简要说明：");
                        activity.appRecyclerView.setVisibility(8);
                    }
                    // The list is handed to the adapter in every branch, even when it stays
                    // hidden.
                    activity.appAdapter.setItems(list);
                    BaseItemAdapter settingsAdapter = activity.settingsAdapter;
                    ((ListItem) ListUtil.get(activity.settingsFocusIndex, settingsAdapter.items)).checked = true;
                    activity.settingsAdapter.notifyItemChanged(activity.settingsFocusIndex);
                    activity.settingsRecyclerView.setSelection(activity.settingsFocusIndex);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void g(Throwable th) {
        switch (this.mode) {
            case 0:
                // The error path means the package could not be found. The dialog is closed
                // because it has nothing to show.
                ToastUtils.warn("此应用不存在");
                ((AppActionDialog) this.target).dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.mode) {
            case 0:
                AppActionDialog appActionDialog = (AppActionDialog) this.target;
                // Without packageInfo the size and time views are left unchanged.
                if (appActionDialog.packageInfo != null) {
                    // The division is on longs before the value becomes a double, so it truncates.
                    // For example, 5,767,168 bytes gives 5, which is shown as "5.0M".
                    double sizeMb = new File(appActionDialog.appInfo.sourceDir).length() / 1024L / 1024L;
                    TextView textView = (TextView) appActionDialog.findViewById(R.id.v_dialog_version);
                    textView.setText(sizeMb + "M  v" + appActionDialog.packageInfo.versionName);
                    String str;
                    // A time of 0 is shown as unknown. The update time is appended only when it is
                    // non-zero, and both times use the default locale and time zone.
                    if (appActionDialog.packageInfo.firstInstallTime != 0) {
                        str = "首次安装：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(appActionDialog.packageInfo.firstInstallTime));
                    } else {
                        str = "首次安装：未知";
                    }
                    if (appActionDialog.packageInfo.lastUpdateTime != 0) {
                        str = StringUtil.builder(str, "    最近更新：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(appActionDialog.packageInfo.lastUpdateTime))).toString();
                    }
                    ((TextView) appActionDialog.findViewById(R.id.v_time)).setText(str);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
