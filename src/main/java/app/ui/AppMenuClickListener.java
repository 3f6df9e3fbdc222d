/*
 * Handles the app-management popup: it loads the selected package's PackageInfo, turns a clicked
 * menu row into an action, and reports the results of shell actions. Rows are matched by
 * substrings of their text, so the order of the checks decides which action runs. Shell-backed
 * actions first check PermissionUtils.isAdbConnected, then store a callback in
 * ShellHolder.shell.second and queue a task on ShellCommand.executor. When that callback is an
 * AppMenuClickListener, its notifyState reports the result, and the instance's mode chooses the
 * branch. State such as appInfo, packageInfo, adapter and listener lives on the AppActionDialog
 * given to the constructor.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppActivity;

import java.io.File;
import java.util.Iterator;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AdbHolder;
import app.adb.AdbServer;
import app.adb.AppActionTask;
import app.adb.AppShellTask;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;
import app.ui2.BaseActivity;
import callbacks.DialogCallback;
import app.devicelist.AppInfo;
import app.devicelist.ListItem;
import shell.ShellCommand;
import c6.b_2;
import task.SingleTask;
import mainthread.MainThreadScheduler;
import schedulers.IoScheduler;
import app.adb.RootState;
import app.text.StringUtil;
import app.collections.ListUtil;
import androidx.activity.h_2;
import androidx.activity.result.PermissionUtils;
import androidx.fragment.app.ChoiceListener;

// 应用管理弹窗控制
public final class AppMenuClickListener implements u5.d_2, ItemClickListener, StateListener {
    public final AppActionDialog dialog; // 应用管理弹窗
    /**
     * Selects the branch taken in notifyState: 2 follows cache clearing, 3 follows
     * enable/disable; 4, 5 and any other value go to their own branches.
     */
    public final int mode;
    public AppMenuClickListener(AppActionDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    /**
     * Looks up the PackageInfo for dialog.appInfo.packageName and stores it in dialog.packageInfo,
     * which the extract and permission rows read later, then calls onComplete. Any exception, such
     * as a missing package, goes to onError and leaves dialog.packageInfo as it was. An exception
     * thrown by onComplete itself is also passed to onError.
     */
    @Override
    public void a(b_2 loadingCallback) {
        AppActionDialog dialog = this.dialog;
        PackageManager packageManager = dialog.context.getPackageManager();
        try{
            dialog.packageInfo = packageManager.getPackageInfo(dialog.appInfo.packageName, 12292);
            loadingCallback.onComplete();
        } catch (Exception e) {
            loadingCallback.onError(e);
        }
    }

    /**
     * Reads the clicked row's text and picks the action by substring; the first match wins. Labels
     * that share a word are nested or tested first: "取消隐藏" (unhide) is checked inside the "隐藏"
     * (hide) branch, so it starts dialog.startAppAction instead of the hide confirmation.
     */
    @Override
    public final void onItemClick(BaseItemAdapter baseItemAdapter, View view, int position) {
        AppActionDialog dialog = this.dialog;
        dialog.getClass();
        AppUtils.disableClickTemporarily(666, view);
        String label = ((ListItem) ListUtil.get(position, dialog.adapter.items)).text;
        if (label.contains("返回")) {
            dialog.dismiss();
        } else {
            if (label.contains("隐藏")) {
                if (label.contains("取消隐藏")) {
                    dialog.startAppAction();
                    return;
                }
                // Hiding asks for confirmation first, and RestoreCallback mode 0 receives the
                // choice. System apps get the stronger warning text.
                AppInfo appInfo = dialog.appInfo;
                boolean system = appInfo.system;
                String hint = "隐藏(冻结应用)：此功能并非是单纯的隐藏，是直接从桌面上消失，相当于冻结应用";
                if (system) {
                    hint = "隐藏(冻结应用)：此功能并非是单纯的隐藏，是直接从桌面上消失，对于系统应用请慎用！";
                }
                RestoreCallback callback = new RestoreCallback(dialog, 0);
                new ConfirmDialog(dialog.activity, dialog.context, hint, "取消", "确定", callback).show();
                return;
            }
            String targetDir;
            String name;
            RootState storage = AppUtils.rootState;
            // Extraction needs a writable target. It uses the root path from AppUtils.rootState if
            // there is one, otherwise the first collDirList entry that File.canWrite accepts, each
            // with "/Download" appended. With neither source the click only shows a toast.
            if (label.contains("提取")) {
                if (storage.getRootPath().isEmpty() && SharedHolder.helper.collDirList.isEmpty()) {
                    Toaster.showLong("未找到可用的存储设备(sd卡、U盘)");
                    return;
                }
                // The row shows "稍等" (wait) while the work runs. Both early returns below put back
                // "提取应用" or "提取", depending on appInfo.userRemovable.
                dialog.adapter.setItem(position, new ListItem("稍等"));
                if (storage.getRootPath().isEmpty()) {
                    targetDir = "";
                    Iterator it = SharedHolder.helper.collDirList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String candidate = (String) it.next();
                            // A candidate whose File check throws is skipped like one that is not
                            // writable.
                            try {
                                File file = new File(candidate);
                                if (file.canWrite()) {
                                    targetDir = candidate + "/" + "Download";
                                    break;
                                }
                            } catch (Exception ignored) {
                            }
                        } else {
                            break;
                        }
                    }
                    if (targetDir.isEmpty()) {
                        ToastUtils.warn("没有可用的存储设备(sd卡、U盘)", false);
                        dialog.adapter.setItem(position, new ListItem(dialog.appInfo.userRemovable ? "提取应用" : "提取"));
                        return;
                    }
                } else {
                    targetDir = storage.getRootPath() + "/" + "Download";
                }
                // A missing Download folder is created, and a BackgroundJob carrying the folder
                // path is queued on the shared server's cmdPool.
                if (!new File(targetDir).exists()) {
                    new File(targetDir).mkdir();
                    AdbServer serverHolder = ServerHolder.instance;
                    serverHolder.cmdPool.submit(new app.archive.BackgroundJob(com.weltatro.appmanage.db.MyDb.instance, 6, targetDir));
                }
                String sourceDir = dialog.appInfo.sourceDir;
                File apkFile = new File(sourceDir);
                // If the installed APK at sourceDir is gone, the extraction stops and the row
                // label is restored.
                if (!apkFile.exists()) {
                    ToastUtils.warn("apk文件不存在，可重启微蓝车机助手再尝试", false);
                    AppInfo appInfo = dialog.appInfo;
                    BaseItemAdapter adapter = dialog.adapter;
                    String itemText = appInfo.userRemovable ? "提取应用" : "提取";
                    adapter.setItem(position, new ListItem(itemText));
                    return;
                }
                // The output path is assembled from targetDir, "/", the app label, "_", the
                // version name and ".apk". It reads dialog.packageInfo, which a() fills.
                StringBuilder concat = StringUtil.builder(targetDir, "/");
                concat.append(dialog.appInfo.label);
                concat.append("_");
                String target = h_2.appendAll(concat, dialog.packageInfo.versionName, ".apk");
                File outFile = new File(target);
                // An existing file with that name is deleted first. If the delete fails, the
                // "(1).apk" variant of the name is used instead.
                if (outFile.exists() && !outFile.delete()) {
                    StringBuilder concat2 = StringUtil.builder(targetDir, "/");
                    concat2.append(dialog.appInfo.label);
                    concat2.append("_");
                    name = h_2.appendAll(concat2, dialog.packageInfo.versionName, "(1).apk");
                    outFile = new File(name);
                }
                // The SingleTask built from apkFile and outFile runs on the IO scheduler.
                // ExtractCallback receives the result on the main thread, together with the output
                // file and the row position.
                SingleTask task = new SingleTask(0, new ChoiceListener(apkFile, 4, outFile));
                task.subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new ExtractCallback(dialog, outFile, position));
                return;
            }
            if (label.contains("恢复安装")) {
                PermissionUtils shell = ShellHolder.shell;
                shell.getClass();
                // isAdbConnected() reports whether a shell path (root or adb) is available; every
                // shell-backed action checks it first.
                if (!PermissionUtils.isAdbConnected()) {
                    Toaster.showLong("需要root或者adb方可使用此功能");
                } else {
                    name = dialog.appInfo.packageName;
                    // The RestoreCallback (mode 1) is stored on the shared shell object before
                    // AppActionTask is queued for the package.
                    shell.second = new RestoreCallback(dialog, 1);
                    ShellCommand.executor.execute(new AppActionTask(shell, name, 2));
                }
            } else if (label.contains("强制删除")) {
                SharedHolder.helper.getClass();
                ToastUtils.showError("需要root权限才能使用强力删除系统应用", false);
            } else {
                // System apps ask for confirmation (RestoreCallback mode 2) only while
                // AdbHolder.connection is connected. User apps, and system apps without a
                // connection, go straight to dialog.uninstallApp().
                if (label.contains("卸载")) {
                    if (dialog.appInfo.system) {
                        SharedHolder.helper.getClass();
                        if (AdbHolder.connection.isConnected()) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(dialog.activity, dialog.context, "此应用是系统应用，你确定要卸载？？？", "取消", "确定", new RestoreCallback(dialog, 2));
                            confirmDialog.show();
                            return;
                        }
                    }
                    dialog.uninstallApp();
                    return;
                }
                // Enable/disable passes the current appInfo.enabled to AppShellTask. Without a
                // shell path, the toast depends on rootState.granted: when it is not granted the
                // user is asked for adb or root, and when it is granted the user is asked to
                // reopen the app and grant superuser access.
                if (label.contains("禁")) {
                    PermissionUtils shell = ShellHolder.shell;
                    shell.getClass();
                    if (PermissionUtils.isAdbConnected()) {
                        name = dialog.appInfo.packageName;
                        boolean enabled = dialog.appInfo.enabled;
                        // The listener is created with mode 3, so its result is handled by the
                        // enable/disable branch of notifyState.
                        shell.second = new AppMenuClickListener(dialog, 3);
                        ShellCommand.executor.execute(new AppShellTask(shell, name, enabled, 1));
                    } else if (!storage.granted) {
                        Toaster.showLong("需要 adb 或 root 才可以使用此功能");
                    } else {
                        ToastUtils.warn("无法使用，请重新打开应用并授权超级权限！", false);
                    }
                } else if (label.contains("重置")) {
                    ShellHolder.shell.getClass();
                    if (PermissionUtils.isAdbConnected()) {
                        // Resetting clears all app data, so it goes through a confirmation whose
                        // choice RestoreCallback mode 3 handles.
                        RestoreCallback callback = new RestoreCallback(dialog, 3);
                        new ConfirmDialog(dialog.activity, dialog.context, "确定要清理此应用的所有数据以及配置信息？？？", "确定", "取消", callback).show();
                    } else {
                        ToastUtils.showError("此功能需开启usb调试或者root系统！", true);
                    }
                } else {
                    if (label.contains("样式")) {
                        dialog.dismiss();
                        new AppSettingDialog(dialog.activity, dialog.context).show();
                        return;
                    }
                    if (label.contains("详情")) {
                        try {
                            // The popup is dismissed before startActivity. It therefore stays
                            // closed even when no settings screen handles the intent and only the
                            // error toast appears.
                            dialog.dismiss();
                            dialog.activity.startActivity(new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", dialog.appInfo.packageName, null)));
                        } catch (Exception e) {
                            ToastUtils.showError("此系统没有详情页面！", false);
                        }
                    } else if (label.contains("权限")) {
                        dialog.dismiss();
                        new PermissionListDialog(dialog.activity, dialog.context, dialog.packageInfo).show();
                    } else {
                        if (label.contains("批量")) {
                            dialog.dismiss();
                            try {
                                // Opening the batch page needs the host activity to be a
                                // BaseActivity. A failed cast or start is ignored after the popup
                                // has already closed.
                                Activity activity = dialog.activity;
                                ((BaseActivity) activity).startPage(AppActivity.class);
                            } catch (Exception ignored) {
                            }
                        } else if (label.contains("启动")) {
                            if (!dialog.appInfo.enabled) {
                                ToastUtils.showError("此应用已被禁用无法打开", true);
                            } else {
                                dialog.dismiss();
                                AppUtils.launchApp(dialog.activity, dialog.context, dialog.appInfo);
                            }
                        } else if (label.contains("权限")) {
                            if (Build.VERSION.SDK_INT < 23) {
                                Toaster.show("低于Android6.0的系统无需管理权限");
                            } else {
                                ShellHolder.shell.getClass();
                                if (!PermissionUtils.isAdbConnected()) {
                                    Toaster.show("此功能需开启adb或者root系统！");
                                }
                            }
                        } else if (label.contains("缓存") && !PermissionUtils.isAdbConnected()) {
                            Toaster.showLong("需要root或者adb方可使用此功能");
                        } else if (label.contains("缓存")) {
                            PermissionUtils shell = ShellHolder.shell;
                            name = dialog.appInfo.packageName;
                            // Mode 2 sends the cache-clear result to the matching branch of
                            // notifyState.
                            shell.second = new AppMenuClickListener(dialog, 2);
                            ShellCommand.executor.execute(new AppActionTask(shell, name, 3));
                        } else if (label.contains("移位")) {
                            dialog.dismiss();
                            AppActionListener listener = dialog.listener;
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives a shell task's message and success flag, and mode picks the reaction. Example: mode
     * 3 with success false keeps the popup open and warns "设置失败：" (setting failed) followed by the
     * message.
     */
    @Override
    public void notifyState(String message, boolean success) {
        switch (mode) {
            case 2:
                // Cache clearing closes the popup and calls listener.onConfirm before reporting,
                // whether or not it succeeded.
                AppActionDialog dialog2 = this.dialog;
                dialog2.dismiss();
                AppActionListener cacheListener = dialog2.listener;
                if (cacheListener != null) {
                    cacheListener.onConfirm();
                }
                if (success) {
                    ToastUtils.showSuccess("缓存清理完成", true);
                    return;
                }
                Toaster.show(message);
                return;
            case 3:
                PopupDialog popupDialog = this.dialog;
                popupDialog.getClass();
                // In modes 3 and 4, only a success closes the popup; a failure leaves it open with
                // a warning.
                if (success) {
                    ToastUtils.showSuccess(message, true);
                    popupDialog.dismiss();
                    return;
                }
                ToastUtils.warn("设置失败：" + message, false);
                return;
            case 4:
                PopupDialog resultDialog = this.dialog;
                resultDialog.getClass();
                if (success) {
                    Toaster.showShort(message);
                    resultDialog.dismiss();
                    return;
                }
                ToastUtils.warn("设置失败：" + message, false);
                return;
            case 5:
                AppActionDialog dialog3 = this.dialog;
                // A successful reset calls onConfirm but leaves the popup open; a failure only
                // warns.
                if (success) {
                    AppActionListener resetListener = dialog3.listener;
                    if (resetListener != null) {
                        resetListener.onConfirm();
                    }
                    ToastUtils.showSuccess("应用重置：app数据和缓存已清理！", false);
                    return;
                }
                dialog3.getClass();
                SharedHolder.helper.getClass();
                ToastUtils.warn("数据清理失败：" + message, false);
                return;
            default:
                // This branch handles uninstall results. A failure whose message mentions device
                // administrator ("设备管理员") or asks to unlock first ("请先解锁再卸载") closes the popup and
                // shows that message. Any other failure offers force deletion through
                // RestoreCallback mode 4.
                AppActionDialog dialog4 = this.dialog;
                dialog4.getClass();
                if (!success) {
                    if (!message.contains("设备管理员") && !message.contains("请先解锁再卸载")) {
                        RestoreCallback callback = new RestoreCallback(dialog4, 4);
                        new ConfirmDialog(dialog4.activity, dialog4.context, "卸载失败，系统有点顽固！\n\n是否采取强制删除？？？\n（强删后需重启设备才会在桌面中消失哦）", "强删", "算了", callback).show();
                        return;
                    }
                    dialog4.dismiss();
                    new ConfirmDialog(dialog4.activity, dialog4.context, message, "明白了", "", new DialogCallback(14)).show();
                    return;
                }
                // On success the listener gets onToggled(false) before the popup closes.
                ToastUtils.showSuccess("卸载成功！", true);
                AppActionListener listener = dialog4.listener;
                if (listener != null) {
                    listener.onToggled(false);
                }
                dialog4.dismiss();
                return;
        }
    }
}
