package androidx.fragment.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.media.session.a_2;
import android.view.View;

import androidx.activity.result.PermissionUtils;

import adapter.ItemClickListener;
import app.adapter.BaseItemAdapter;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.DeviceEntry;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ShellResult;
import app.adb.StateListener;
import app.adb.ToastUtils;
import app.collections.ListUtil;
import app.devicelist.AppEntry;
import app.devicelist.AppInfo;
import app.devicelist.AppInfo2;
import app.devicelist.CheckItem;
import app.devicelist.FileItem;
import app.devicelist.NameTextPair;
import app.devicelist.SelectableApp;
import app.download.DownloadProgress;
import app.files2.AppsFragment;
import app.files2.FileManagerFragment;
import app.http.HttpHolder;
import app.ui.AppActionDialog;
import app.ui.AppActionListener;
import app.ui.AppLocationDialog;
import app.ui.AppStartDialog;
import app.ui.AppTaskCallback;
import app.ui.CleanModeDialog;
import app.ui.CopyErrorDialog;
import app.ui.DesktopChooserDialog;
import app.ui.DownloadProgressDialog;
import app.ui.FileNameDialog;
import app.ui.FileTypeSettingsDialog;
import app.ui.IpListDialog;
import app.ui.LoadingDialog;
import app.ui.NewItemDialog;
import app.ui.RebootDialog;
import app.ui.RestoreCallback;
import app.ui.SettingsMenuDialog;
import app.ui.WifiDirDialog;
import app.ui.sheet.ListCursor;
import app.ui2.LazyFragment;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.HomeActivity;
import com.weltatro.appmanage.ui.StartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mainthread.MainThreadScheduler;
import manager.SortStoreHolder;
import okhttp3.HttpUrl;
import schedulers.IoScheduler;
import task.SingleTask;
import transfer.DirContents;

/**
 * One class for many small jobs of the program, built as new ListItemClickListener(kind, target); target is the object
 * the kind works on. Most kinds are the item-click listener of a list in a dialog or screen; 3 and
 * 14 report the end of a shell job (StateListener); 19 and 20 are background file jobs run as a
 * SingleTask source; other kinds only hold their target for whoever reads it back.
 */
public final class ListItemClickListener implements ItemClickListener, StateListener, u5.d_2 {
    public final int kind;
    public final Object target;

    public ListItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Receives the session an ADB connect produced; no kind the program builds waits for one, so
     * nothing is done with it.
     */
    public final void onSession(Object session) {
    }

    @Override
    public final void onItemClick(BaseItemAdapter adapter, View view, int position) {
        switch (this.kind) {
            case 4: {
                AppLocationDialog dialog = (AppLocationDialog) this.target;
                dialog.dismiss();
                // The app at the dialog's current slot moves to the chosen slot of the home list,
                // and the new order is stored.
                int from = dialog.selectedIndex;
                // Choosing the slot the app is already in leaves the order as it is and skips the
                // save.
                if (position != from) {
                    ArrayList<AppInfo> apps = SharedHolder.helper.bdList;
                    // Removing first shifts the later items down, so position is the slot in the
                    // shortened list. Example: [A,B,C,D] with from 0 and position 2 gives [B,C,D],
                    // then [B,C,A,D].
                    apps.add(position, apps.remove(from));
                    SortStoreHolder.instance.saveList();
                }
                ((AppActionListener) dialog.listener.target).onToggled(true);
                return;
            }
            case 5: {
                AppStartDialog dialog = (AppStartDialog) this.target;
                AppEntry entry = (AppEntry) ListUtil.get(position, adapter.items);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(entry.packageName, entry.activityName));
                // The start goes through the application context rather than an activity, so the
                // new-task flag is needed for the start to be accepted.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    dialog.appContext.startActivity(intent);
                } catch (Exception e) {
                    Toaster.show("此应用无法打开");
                }
                dialog.dismiss();
                return;
            }
            case 6: {
                // Positions 0 to 3 are the clean modes 普通, 超级, 绝杀 and 终结; the loading dialog
                // runs the cleaning in that mode.
                CleanModeDialog dialog = (CleanModeDialog) this.target;
                dialog.dismiss();
                new LoadingDialog(dialog.activity, dialog.context, position).show();
                return;
            }
            case 7: {
                CopyErrorDialog dialog = (CopyErrorDialog) this.target;
                FileItem item = (FileItem) ListUtil.get(position, dialog.adapter.items);
                Toaster.show(item.path + "\n失败原因：" + item.tag);
                return;
            }
            case 8:
                toggleFileSetting((FileTypeSettingsDialog) this.target, adapter, position);
                return;
            case 9: {
                IpListDialog dialog = (IpListDialog) this.target;
                DeviceEntry device = (DeviceEntry) ListUtil.get(position, adapter.items);
                dialog.dismiss();
                dialog.listener.onNameEntered(device.address);
                return;
            }
            case 10:
                setDesktop((DesktopChooserDialog) this.target, ((SelectableApp) ListUtil.get(position, adapter.items)).resolveInfo);
                return;
            case 11: {
                // 0 is a new file, 1 a new folder, made in the folder the path bar ends at.
                NewItemDialog dialog = (NewItemDialog) this.target;
                dialog.dismiss();
                FileManagerFragment fragment = dialog.listener.fragment;
                // The last item of the path bar is the folder currently shown.
                FileItem folder = (FileItem) ListUtil.get(fragment.pathAdapter.getItemCount() - 1, fragment.pathAdapter.items);
                new FileNameDialog(fragment.activity, fragment.context, folder, position, dialog.listener).show();
                return;
            }
            case 12:
            case 15: {
                // The settings menu rows and the hidden check list only flip their check; they are
                // saved by their dialogs.
                CheckItem item = (CheckItem) ListUtil.get(position, adapter.items);
                item.checked = !item.checked;
                adapter.setItem(position, item);
                return;
            }
            case 13: {
                RebootDialog dialog = (RebootDialog) this.target;
                // The check comes before dismiss, so without adb the dialog stays open after the
                // toast.
                if (!PermissionUtils.isAdbConnected()) {
                    Toaster.show("需要adb或root方可使用此功能");
                    return;
                }
                dialog.dismiss();
                // The rows are written as adb commands; on the device they run without "adb" or
                // "adb shell".
                String command = ((NameTextPair) ListUtil.get(position, adapter.items)).text;
                // "adb shell " must be tried before "adb ", which is its prefix; otherwise "adb
                // shell reboot -p" would become "shell reboot -p". Here 10 and 4 are the prefix
                // lengths, so "adb reboot bootloader" becomes "reboot bootloader".
                if (command.startsWith("adb shell ")) {
                    command = command.substring(10);
                } else if (command.startsWith("adb ")) {
                    command = command.substring(4);
                }
                runInBackground(command);
                return;
            }
            case 16: {
                WifiDirDialog dialog = (WifiDirDialog) this.target;
                FileItem item = (FileItem) ListUtil.get(position, adapter.items);
                if (item.isDirectory) {
                    dialog.loadDirectory(item.path);
                }
                return;
            }
            case 21: {
                AppStorageActivity activity = (AppStorageActivity) this.target;
                AppInfo info = (AppInfo) ListUtil.get(position, adapter.items);
                // The cursor refreshes this screen's row when the dialog changes the app.
                new AppActionDialog(activity.activity, activity.activity, position, info, 1, new ListCursor(activity, position, 7)).show();
                return;
            }
            case 22:
                download((AppsFragment) this.target, (AppInfo2) ListUtil.get(position, adapter.items));
                return;
            case 24: {
                HomeActivity home = (HomeActivity) this.target;
                LazyFragment page = home.pagerAdapter.fragments.get(position);
                // Choosing the page already shown neither switches nor reloads it, but still moves
                // focus to it.
                if (position != home.menuAdapter.findSelectedIndex()) {
                    home.menuAdapter.selectItem(position);
                    home.viewPager.setCurrentItem(position, false);
                    page.initData();
                }
                // rootView is null until the page's view exists, so focus is only requested once
                // it does.
                if (page.rootView != null) {
                    page.rootView.requestFocus();
                }
                return;
            }
            case 26: {
                StartActivity activity = (StartActivity) this.target;
                ResolveInfo info = (ResolveInfo) ListUtil.get(position, adapter.items);
                // A row without activityInfo is the marker row; it is replaced by the system
                // receivers, appended at the end.
                if (info.activityInfo == null) {
                    // The last row stands for the system apps' boot receivers and shows them.
                    adapter.remove(position);
                    for (ResolveInfo receiver : activity.systemApps) {
                        adapter.add(receiver);
                    }
                    return;
                }
                ComponentName component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                int state = activity.getPackageManager().getComponentEnabledSetting(component);
                // The default setting counts as enabled, so a receiver never switched stays on and
                // the toggle turns it off.
                boolean enabled = state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                // The shell task takes the current state and turns it over: an enabled receiver
                // is disabled and a disabled one enabled.
                activity.toggleComponent(info, enabled, position);
                return;
            }
        }
    }

    /**
     * Kind 8: the first five rows switch a file-list setting, which is saved at once; the last row
     * moves the file menu on: 居中 → 靠左 → 靠右 → 居中.
     */
    private static void toggleFileSetting(FileTypeSettingsDialog dialog, BaseItemAdapter adapter, int position) {
        CheckItem item = (CheckItem) ListUtil.get(position, adapter.items);
        AppConfig config = SharedHolder.helper;
        String key = null;
        switch (position) {
            case 0:
                key = "mFile_sort";
                // The config takes the new value here, before the row's check flips at the end, so
                // both end equal.
                config.sortFiles = !item.checked;
                break;
            case 1:
                key = "mFile_hide";
                config.hideFiles = !item.checked;
                break;
            case 2:
                key = "mFile_ico";
                config.showIco = !item.checked;
                break;
            case 3:
                key = "mFile_copyMulti";
                config.copyMulti = !item.checked;
                break;
            case 4:
                key = "mFile_hideImage";
                config.hideImage = !item.checked;
                break;
            default: {
                // Gravity cycles through 0, 1 and 2; for example 2 + 1 = 3, and 3 % 3 = 0 returns
                // to centre.
                int gravity = (config.fileMenuGravity + 1) % 3;
                config.setFileMenuGravity(gravity);
                item.label = gravity == 1 ? "文件菜单靠左" : gravity == 2 ? "文件菜单靠右" : "文件菜单居中";
                adapter.setItem(position, item);
                return;
            }
        }
        item.checked = !item.checked;
        // A failed write to the settings object is ignored; save runs and the row flips all the
        // same.
        try {
            config.settings.addProperty(key, item.checked);
        } catch (Exception ignored) {
        }
        config.save();
        adapter.setItem(position, item);
    }

    /**
     * Kind 10: with adb the chosen launcher becomes the default home; without it the launcher is
     * just opened.
     */
    private static void setDesktop(DesktopChooserDialog dialog, ResolveInfo info) {
        dialog.dismiss();
        String packageName = info.activityInfo.packageName;
        String className = info.activityInfo.name;
        if (PermissionUtils.isAdbConnected()) {
            // The component is quoted so the shell passes package/class as one argument, even when
            // the class name holds a '$'.
            runInBackground("cmd package set-home-activity '" + packageName + "/" + className + "'");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            dialog.dialogContext.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("此桌面无法打开");
        }
    }

    /** Runs a privileged command off the main thread and shows its failure, if any. */
    private static void runInBackground(String command) {
        new Thread(() -> {
            ShellResult result = PermissionUtils.runCommand(command);
            String output = result.getOutput().trim();
            // The words are matched without their first letter, so "Error" and "error" both count,
            // as do "Failure" and "Exception". Output with any of them fails even when the exit
            // code is 0.
            boolean failed = result.exitCode != 0 || output.contains("rror") || output.contains("ailure") || output.contains("xception");
            // The toast is shown from the main thread; this code runs on the worker thread.
            HttpHolder.instance.mainHandler.post(() -> {
                if (failed) {
                    ToastUtils.showError("执行失败：" + output);
                } else {
                    ToastUtils.showSuccess("执行成功");
                }
            });
        }).start();
    }

    /**
     * Kind 22: downloads the store entry's apk with the progress dialog and opens the installer
     * when it is complete. Entries without a download address show their note instead.
     */
    private static void download(AppsFragment fragment, AppInfo2 app) {
        if (app.installPath.isEmpty()) {
            if (!app.extra.isEmpty()) {
                Toaster.show(app.extra);
            }
            return;
        }
        // The address may be relative to the store page.
        HttpUrl url = HttpUrl.get(AppsFragment.STORE_PAGE).resolve(app.installPath);
        if (url == null) {
            Toaster.show("下载地址无效");
            return;
        }
        // The apk goes to the cache dir named after the app, so downloading the same app again
        // writes over the earlier file.
        String path = new File(fragment.context.getCacheDir(), app.name + ".apk").getPath();
        // The download task reads its target from here; closing the dialog clears it and stops it.
        ServerHolder.instance.downloadTask.b = path;
        ServerHolder.instance.downloadTask.c_2 = url.toString();
        DownloadProgressDialog loader = fragment.loader;
        loader.show();
        loader.titleView.setText(app.name);
        // The dialog is shared by all downloads, so its bar and text are reset to 0 of 100 first.
        loader.progressView.setMaxCount(100f);
        loader.progressView.setCurrentCount(0f);
        loader.progressText.setText("");
        // The download runs on the IO scheduler; progress, error and completion are delivered on
        // the main thread.
        new SingleTask(0, new AppTaskCallback(5)).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new a_2() {
            @Override
            public void h(Object value) {
                DownloadProgress progress = (DownloadProgress) value;
                loader.progressView.setCurrentCount(progress.percent);
                loader.progressText.setText(progress.text);
            }

            @Override
            public void g(Throwable error) {
                loader.dismiss();
                ToastUtils.showError(error.getMessage());
            }

            @Override
            public void onComplete() {
                // A download stopped by closing the dialog also completes; only one still shown
                // is installed.
                if (loader.isShowing() && path.equals(ServerHolder.instance.downloadTask.b)) {
                    loader.dismiss();
                    AppUtils.installApk(fragment.context, path);
                }
            }
        });
    }

    /** Kinds 3 and 14: a shell job has finished with this message. */
    @Override
    public final void notifyState(String message, boolean success) {
        switch (this.kind) {
            case 3: {
                // The forced delete of the app's apk; the app leaves the list after a reboot.
                AppActionDialog dialog = ((RestoreCallback) this.target).dialog;
                dialog.dismiss();
                if (success) {
                    ToastUtils.showSuccess("强制删除成功，重启设备后生效", true);
                } else {
                    // The toasts take a second argument here, true on success and false on
                    // failure, unlike the other calls in this class.
                    ToastUtils.showError("强制删除失败：" + message, false);
                }
                return;
            }
            case 14: {
                // A new file or folder: the dialog closes and the folder it was made in is read
                // again.
                FileNameDialog dialog = (FileNameDialog) this.target;
                if (success) {
                    dialog.dismiss();
                    dialog.callback.onSelected(dialog.file);
                } else {
                    ToastUtils.showError(message);
                }
                return;
            }
        }
    }

    /**
     * Kind 19 pastes a job that direct file access cannot do, through the shell (copy, then for a
     * move delete the source); kind 20 deletes the selected items. Failures are gathered and end
     * the job as one error.
     */
    @Override
    public final void a(c6.b_2 emitter) throws Exception {
        StringBuilder failures = new StringBuilder();
        switch (this.kind) {
            case 19: {
                DirContents job = (DirContents) this.target;
                for (FileItem item : job.items) {
                    String target = job.destBase + item.name;
                    // An item pasted into its own folder would copy onto itself, so it is skipped
                    // without an error.
                    if (target.equals(item.path)) {
                        continue;
                    }
                    String error = PermissionUtils.copyFile(item.path, target);
                    // copyFile returns "" on success; a move deletes the source only then, so a
                    // failed move keeps the original. The delete's own result is not checked.
                    if (error.isEmpty() && job.move) {
                        PermissionUtils.deleteFile(item.path);
                    }
                    addFailure(failures, item, error);
                }
                break;
            }
            case 20: {
                for (FileItem item : (List<FileItem>) this.target) {
                    String result = PermissionUtils.deleteFile(item.path);
                    // deleteFile reports success with this exact text; any other text is recorded
                    // as the failure.
                    addFailure(failures, item, result.equals("删除成功") ? "" : result);
                }
                break;
            }
        }
        // The job fails as a whole when any item failed, even if others succeeded; it completes
        // only with no failures.
        if (failures.length() > 0) {
            emitter.onError(new Exception(failures.toString()));
        } else {
            emitter.onComplete();
        }
    }

    /**
     * Empty error text is no failure. Failures go one per line, as in
     * "a.txt：reason\nb.txt：reason".
     */
    private static void addFailure(StringBuilder failures, FileItem item, String error) {
        if (error.isEmpty()) {
            return;
        }
        if (failures.length() > 0) {
            failures.append("\n");
        }
        failures.append(item.name).append("：").append(error);
    }
}
