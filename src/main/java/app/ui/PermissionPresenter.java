/*
 * Turns the output of a shell permission query into rows for a permission list dialog, and toggles
 * a permission when a row is tapped. onResult parses each "name: mode" line into a PermissionInfo2
 * with a status label and fills in its title and description from the dialog or from local
 * fallbacks. It then appends declared permissions the output did not report and hands the combined
 * pendingList to the dialog's adapter. onItemClick either rewrites the secure
 * notification-listener setting or queues a PermissionTask on ShellCommand.executor. That task
 * reports back through a PermissionToggleCallback placed on the shared shell. Every list and view
 * this class touches belongs to the dialog it holds.
 */
package app.ui;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.hjq.toast.Toaster;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AppUtils;
import app.adb.CommandCallback;
import app.adb.PermissionTask;
import app.adb.ShellHolder;
import app.adb.ShellResult;
import app.adb.ToastUtils;
import app.devicelist.PermissionInfo2;
import shell.ShellCommand;
import app.collections.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts both as the callback for the permission query command and as the click handler for the list
 * rows.
 */
public final class PermissionPresenter implements CommandCallback, ItemClickListener {
    /**
     * Source of every list, adapter and view this presenter reads or writes; it is set once in the
     * constructor.
     */
    public final PermissionListDialog dialog;

    public PermissionPresenter(PermissionListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(ShellResult result) {
        PermissionListDialog dialog = this.dialog;
        // A non-zero exit code shows an error toast and returns before any row is built, so the
        // adapter keeps its previous items.
        if (result.exitCode != 0) {
            Toaster.show("获取权限报错");
            return;
        }
        // Holds the permission names already turned into rows, so the second pass over declared
        // permissions can skip them.
        ArrayList seen = new ArrayList();
        // Rows are appended to the dialog's own pendingList, so anything it already held stays in
        // front of the rows added here.
        ArrayList pending = dialog.pendingList;
        String text;
        int descIndex;

        for (String line : result.lines) {
            // Only lines of the form "name: mode" are used; a line containing ": " twice splits
            // into three parts and is dropped by the length check.
            if (!line.isEmpty() && line.contains(": ")) {
                String[] split = line.split(": ");
                if (split.length == 2) {
                    // The mode is matched by its prefix, so extra text after the mode word does
                    // not change the label; any other mode gets the unknown label.
                    if (split[1].startsWith("allow")) {
                        text = "已允许";
                    } else if (split[1].startsWith("deny")) {
                        text = "已拒绝";
                    } else if (split[1].startsWith("ignore")) {
                        text = "忽略";
                    } else if (split[1].startsWith("default")) {
                        text = "默认";
                    } else {
                        text = "不知道";
                    }

                    // The reported name gets the "android.permission." prefix, so "CAMERA: allow"
                    // becomes android.permission.CAMERA with the allowed label; the title,
                    // description and danger start empty.
                    PermissionInfo2 info = new PermissionInfo2("android.permission." + split[0], "", "", "", text);

                    try {
                        // If the dialog cannot fill this permission and throws, the fallbacks
                        // below supply a title and description instead, and the row is still
                        // added.
                        dialog.fillPermissionInfo(info);
                    } catch (Exception e) {
                        // The system does not know this permission, so describe it from local data
                        if (info.description == null || info.description.equals("null") || info.description.isEmpty()) {
                            // Compared against split[0], the bare name without the added prefix,
                            // so permissions the app declares under its own package name get a
                            // fixed title.
                            if (split[0].startsWith(dialog.packageName)) {
                                info.title = "应用自身权限";
                                info.description = "此应用自己定义的权限（可放心授权）";
                            } else if (info.permission.equals("android.permission.WRITE_SECURE_SETTINGS")) {
                                info.title = "修改系统安全设置";
                                info.description = "允许修改系统安全设置";
                            } else if (info.permission.equals("android.permission.GET_APP_OPS_STATS")) {
                                info.title = "APPOPS权限管理";
                                info.description = "允许应用使用APPOPS管理权限";
                            } else if (info.permission.contains("moe.shizuku.manager.permission")) {
                                info.title = "调用Shizuku";
                                info.description = "允许调用Shizuku功能";
                            } else {
                                // text now holds the permission name without its "android.permission." prefix
                                if (info.permission.startsWith("android.permission.")) {
                                    // 19 is the length of "android.permission.", so
                                    // android.permission.CAMERA gives CAMERA; the title is
                                    // replaced only when it is empty, the text "null", or still a
                                    // full permission name.
                                    text = info.permission.substring(19);
                                    if (info.title.isEmpty() || info.title.equals("null") || info.title.startsWith("android.permission.")) {
                                        info.title = text;
                                    }
                                } else {
                                    text = "";
                                }
                                // The description follows the permission name in this list
                                ArrayList descriptions = dialog.permissionDescriptions;
                                // Looks up the full name first, then the bare name. With a list
                                // [..., "CAMERA", "Use the camera", ...], where "CAMERA" sits at
                                // index i, the description is taken from index i+1; if the name is
                                // the last element, no description is set.
                                int indexOf = descriptions.indexOf(info.permission);
                                if (indexOf == -1 && !text.isEmpty()) {
                                    indexOf = descriptions.indexOf(text);
                                }
                                if (indexOf != -1 && (descIndex = indexOf + 1) < descriptions.size()) {
                                    info.description = (String) descriptions.get(descIndex);
                                }
                            }
                        }
                        // Logged for each permission the dialog failed to fill, whether or not a
                        // fallback was found.
                        Log.d("Permission", "此系统没有此权限：" + info.permission);
                    }
                    // Every well-formed line becomes a row and is marked as seen, whether or not
                    // its description was found.
                    seen.add(info.permission);
                    pending.add(info);
                }
            }
        }

        // Add declared permissions that the command output did not report
        for (PermissionInfo2 info : (ArrayList<PermissionInfo2>) dialog.permissions) {
            if (!seen.contains(info.permission)) {
                // App-op entries keep their own name, title and description, except usage-stats,
                // which is skipped entirely.
                if (info.danger.contains("APPOPS")) {
                    if (info.permission.contains("PACKAGE_USAGE_STATS")) continue;
                    seen.add(info.permission);
                    // The command gave no mode for these, so the status comes from the granted
                    // flag: granted gives the allowed label, otherwise the unknown label.
                    PermissionInfo2 added = new PermissionInfo2(info.permission, info.title, info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }

                // The remaining checks match by substring and create the row under a fixed name
                // and title, taking only the description and danger from the declared entry; the
                // fixed name is then added to seen.
                if (info.permission.contains("COARSE_LOCATION") && !seen.contains("COARSE_LOCATION")) {
                    seen.add("android.permission.COARSE_LOCATION");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.COARSE_LOCATION", "访问大致位置信息（以网络为依据）", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("FINE_LOCATION") && !seen.contains("FINE_LOCATION")) {
                    seen.add("android.permission.FINE_LOCATION");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.FINE_LOCATION", "访问确切位置信息(以 GPS 和网络为依据)", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("WRITE_EXTERNAL_STORAGE") && !seen.contains("WRITE_EXTERNAL_STORAGE")) {
                    seen.add("android.permission.WRITE_EXTERNAL_STORAGE");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.WRITE_EXTERNAL_STORAGE", "修改或删除您的SD卡中的文件", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("READ_EXTERNAL_STORAGE") && !seen.contains("READ_EXTERNAL_STORAGE")) {
                    seen.add("android.permission.READ_EXTERNAL_STORAGE");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.READ_EXTERNAL_STORAGE", "读取您的SD卡中的文件", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("SYSTEM_ALERT_WINDOW") && !seen.contains("SYSTEM_ALERT_WINDOW")) {
                    seen.add("android.permission.SYSTEM_ALERT_WINDOW");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.SYSTEM_ALERT_WINDOW", "此应用可显示在其它应用上方", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("CALL_PHONE") && !seen.contains("CALL_PHONE")) {
                    seen.add("android.permission.CALL_PHONE");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.CALL_PHONE", "拨打电话", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("GET_ACCOUNTS") && !seen.contains("GET_ACCOUNTS")) {
                    seen.add("android.permission.GET_ACCOUNTS");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.GET_ACCOUNTS", "查找设备上的账号", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("RECORD_AUDIO") && !seen.contains("RECORD_AUDIO")) {
                    seen.add("android.permission.RECORD_AUDIO");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.RECORD_AUDIO", "录音", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("CAMERA") && !seen.contains("CAMERA")) {
                    seen.add("android.permission.CAMERA");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.CAMERA", "使用摄像头", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("REQUEST_INSTALL_PACKAGES") && !seen.contains("REQUEST_INSTALL_PACKAGES")) {
                    seen.add("android.permission.REQUEST_INSTALL_PACKAGES");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.REQUEST_INSTALL_PACKAGES", "请求安装应用包", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("REQUEST_DELETE_PACKAGES") && !seen.contains("REQUEST_DELETE_PACKAGES")) {
                    seen.add("android.permission.REQUEST_DELETE_PACKAGES");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.REQUEST_DELETE_PACKAGES", "请求删除应用包", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("WRITE_SETTINGS") && !seen.contains("WRITE_SETTINGS")) {
                    seen.add("android.permission.WRITE_SETTINGS");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.WRITE_SETTINGS", "修改系统设置", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                // A declared FOREGROUND_SERVICE permission is shown as a row named
                // START_FOREGROUND.
                if (info.permission.contains("FOREGROUND_SERVICE") && !seen.contains("START_FOREGROUND")) {
                    seen.add("android.permission.START_FOREGROUND");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.START_FOREGROUND", "可以运行前台服务", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("WIFI_SCAN") && !seen.contains("WIFI_SCAN")) {
                    seen.add("android.permission.WIFI_SCAN");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.WIFI_SCAN", "查看WLAN信息", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("GET_USAGE_STATS") && !seen.contains("GET_USAGE_STATS")) {
                    seen.add("android.permission.GET_USAGE_STATS");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.GET_USAGE_STATS", "查看应用使用状态", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("READ_CLIPBOARD") && !seen.contains("READ_CLIPBOARD")) {
                    seen.add("android.permission.READ_CLIPBOARD");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.READ_CLIPBOARD", "读取剪贴板内容", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("VIBRATE") && !seen.contains("VIBRATE")) {
                    seen.add("android.permission.VIBRATE");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.VIBRATE", "控制振动", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("WRITE_CLIPBOARD") && !seen.contains("WRITE_CLIPBOARD")) {
                    seen.add("android.permission.WRITE_CLIPBOARD");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.WRITE_CLIPBOARD", "写入剪贴板内容", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("TOAST_WINDOW") && !seen.contains("TOAST_WINDOW")) {
                    seen.add("android.permission.TOAST_WINDOW");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.TOAST_WINDOW", "在屏幕上短时间显示消息", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                if (info.permission.contains("WAKE_LOCK") && !seen.contains("WAKE_LOCK")) {
                    seen.add("android.permission.WAKE_LOCK");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.WAKE_LOCK", "阻止平板进入休眠状态", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                    continue;
                }
                // These last two checks sit at the end of the loop body, so they need no continue.
                if (info.permission.contains("USE_FINGERPRINT") && !seen.contains("USE_FINGERPRINT")) {
                    seen.add("android.permission.USE_FINGERPRINT");
                    PermissionInfo2 added = new PermissionInfo2("android.permission.USE_FINGERPRINT", "使用指纹硬件", info.description, info.danger, info.granted ? "已允许" : "不知道");
                    pending.add(added);
                } else {
                    if (info.permission.contains("BIND_ACCESSIBILITY_SERVICE") && !seen.contains("BIND_ACCESSIBILITY_SERVICE")) {
                        seen.add("android.permission.BIND_ACCESSIBILITY_SERVICE");
                        PermissionInfo2 added = new PermissionInfo2("android.permission.BIND_ACCESSIBILITY_SERVICE", "确保无障碍服务只有系统可以绑定", info.description, info.danger, info.granted ? "已允许" : "不知道");
                        pending.add(added);
                    }
                }
            }
        }

        // The adapter receives pendingList, which now holds the parsed rows followed by the
        // declared additions.
        dialog.permissionAdapter.setItems(pending);
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        PermissionListDialog dialog = this.dialog;
        AppUtils.disableClick(view);
        AppUtils.scaleBounce(view);
        // The row is looked up in the adapter's current items by the clicked position.
        List permissions = dialog.permissionAdapter.items;
        PermissionInfo2 item = (PermissionInfo2) ListUtil.get(position, permissions);
        // The active first tab selects callback mode 0 and the PermissionTask constructor taking
        // the grant flag first; the other tab uses mode 1 and the constructor taking the
        // permission first.
        if (dialog.firstTab.isActivated()) {
            String packageName = dialog.packageName;

            // Notification listeners are toggled through the secure settings list instead of a grant
            if (item.permission.startsWith("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                String key = item.key;
                // An empty key falls through to the ordinary toggle path below.
                if (!key.isEmpty()) {
                    if (item.granted) {
                        // For package com.x and key com.x.Svc, shortKey is ".Svc", so both the
                        // entry "com.x/com.x.Svc" and the entry "com.x/.Svc" match.
                        String shortKey = key.startsWith(packageName) ? key.substring(packageName.length()) : key;
                        ArrayList listeners = dialog.enabledListeners;
                        int size = listeners.size();
                        int lowest = 0;
                        // Walks backwards so that removing index j does not shift entries not yet
                        // visited; each match also runs disallow_listener for the full component.
                        for (int j = size - 1; lowest <= j; j--) {
                            String entry = (String) listeners.get(j);
                            if (entry.equals(packageName + "/" + key) || entry.equals(packageName + "/" + shortKey)) {
                                listeners.remove(j);
                                ShellHolder.shell.execAsync("cmd notification disallow_listener " + packageName + "/" + key, null);
                            }
                        }
                        try {
                            // The remaining entries are joined with ':', so [a/b, c/d] gives
                            // "a/b:c/d"; an empty list writes an empty string.
                            String joined = "";
                            for (String listener : (ArrayList<String>) listeners) {
                                joined = joined.isEmpty() ? listener : joined + ":" + listener;
                            }
                            ContentResolver contentResolver = dialog.context.getContentResolver();
                            // If this write throws, a failure toast is shown and neither
                            // item.granted nor the row changes.
                            Settings.Secure.putString(contentResolver, "enabled_notification_listeners", joined);

                            // The row's state flips only after the setting was written.
                            item.granted = !item.granted;

                            dialog.permissionAdapter.notifyItemChanged(position);
                            return;
                        } catch (java.lang.Exception e) {
                            ToastUtils.show("授权失败，无权限");
                            return;
                        }
                    } else {
                        try {
                            // When granting, the new component comes first and every existing
                            // entry follows it, joined with ':'.
                            String component = packageName + "/" + key;
                            androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
                            shell.execAsync("cmd notification allow_listener " + component, null);

                            Iterator iterator = dialog.enabledListeners.iterator();
                            while (iterator.hasNext()) {
                                component = component + ":" + ((String) iterator.next());
                            }
                            ContentResolver contentResolver = dialog.context.getContentResolver();
                            // Same failure handling as the revoke branch: an exception shows the
                            // toast and leaves the row unchanged.
                            Settings.Secure.putString(contentResolver, "enabled_notification_listeners", component);

                            item.granted = !item.granted;
                            dialog.permissionAdapter.notifyItemChanged(position);

                            return;
                        } catch (java.lang.Exception e) {
                            ToastUtils.show("授权失败，无权限");
                            return;
                        }
                    }
                }
            }

            // The callback is stored on the shared shell before the task is queued, so this task's
            // result reaches it; a later click replaces it.
            androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
            String permission = item.permission;
            boolean grant = !item.granted;
            shell.second = new PermissionToggleCallback(dialog, item, position, 0);
            // grant is the opposite of the row's current state, so each tap requests a toggle.
            ShellCommand.executor.execute(new PermissionTask(shell, grant, packageName, permission));

        } else {

            androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
            String packageName = dialog.packageName;
            String permission = item.permission;

            // The second tab follows the same toggle pattern with callback mode 1.
            boolean grant = !item.granted;
            shell.second = new PermissionToggleCallback(dialog, item, position, 1);
            ShellCommand.executor.execute(new PermissionTask(shell, permission, packageName, grant));
        }
    }
}
