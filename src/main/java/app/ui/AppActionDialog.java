/*
 * Shows one app's label, package name and icon, then fills a grid of action entries that depends
 * on dialogType, the app's flags and PermissionUtils.isAdbConnected(). In onCreate, a SingleTask
 * runs AppMenuClickListener mode 0 on IoScheduler and hands its result to MenuBuilder on the main
 * thread, while the menu adapter is built on the calling thread. Clicks on entries go to
 * AppMenuClickListener mode 1. startAppAction and uninstallApp share one pattern: with adb
 * connected they set ShellHolder.shell.second to an AppMenuClickListener, then submit a shell task
 * to ShellCommand.executor; without adb they fall back to toasts or the system uninstall screen.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.adapter.BaseItemAdapter;
import app.adb.AdbServer;
import app.adb.AppActionTask;
import app.adb.AppShellTask;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.ShellHolder;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.devicelist.AppInfo;
import app.devicelist.AppMenuAdapter;
import app.devicelist.ListItem;
import shell.ShellCommand;
import mainthread.MainThreadScheduler;
import task.SingleTask;
import schedulers.IoScheduler;

/**
 * 应用操作对话框：根据 dialogType 展示不同的操作菜单
 */
public final class AppActionDialog extends PopupDialog {

    /**
     * Supplies the label, package name and the userRemovable, missing, enabled and system flags
     * that choose the menu entries.
     */
    public final AppInfo appInfo;
    /**
     * 2 and 1 select their own menus; any other value gets the default menu.
     */
    public final int dialogType;
    public final AppActionListener listener;

    public PackageInfo packageInfo;
    public AppMenuAdapter adapter;
    public TvRecyclerView appList;

    /**
     * Only stores the arguments; all view work waits for onCreate, once the layout passed to super
     * exists.
     */
    public AppActionDialog(Activity activity, Context context, int theme, AppInfo info, int type,
                           AppActionListener cb) {
        super(activity, context, R.layout.dialog_app, 0);
        appInfo = info;
        dialogType = type;
        listener = cb;
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // ButtonClickListener code 1 handles the copy-package button for this dialog.
        findViewById(R.id.v_copy_pack).setOnClickListener(new com.google.android.material.datepicker.ButtonClickListener(1, this));
        TextView nameText = (TextView) findViewById(R.id.v_dialog_name);
        AppInfo info = appInfo;
        nameText.setText(info.label);
        ((TextView) findViewById(R.id.v_pack)).setText(info.packageName);
        ((ImageView) findViewById(R.id.v_dialog_ico)).setImageURI(
                Uri.parse("file://" + SharedHolder.helper.icoDir + info.packageName + ".png"));
        // The task runs on the IO scheduler, and MenuBuilder receives its result on the main
        // thread, so it can touch views.
        new SingleTask(0, new AppMenuClickListener(this, 0))
                .subscribeOn(IoScheduler.instance)
                .observeOn(MainThreadScheduler.get())
                .subscribe(new MenuBuilder(0, this));

        adapter = new AppMenuAdapter();
        Context ctx = context;

        // Checked in order: userRemovable first, then missing, then enabled; only the first
        // matching branch adds entries.
        if (dialogType == 2) {
            AppInfo appInfo = info;
            if (appInfo.userRemovable) {
                // The third ListItem argument is true exactly when adb is not connected, so it
                // changes with the connection state at the moment the dialog opens.
                adapter.add(new ListItem("恢复安装", true, !androidx.activity.result.PermissionUtils.isAdbConnected()));
                androidx.activity.h_2.r("提取应用", false, adapter);
                adapter.add(new ListItem("强制删除", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
            } else if (appInfo.missing) {
                adapter.add(new ListItem("取消隐藏", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
                androidx.activity.h_2.r("提取应用", true, adapter);
            } else {
                AppInfo appInfo2 = appInfo;
                if (!appInfo2.enabled) {
                    adapter.add(new ListItem("解禁", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
                    // "卸载" gets true only for system apps when isAdbConnected() is false.
                    adapter.add(new ListItem("卸载", false, appInfo2.system && !androidx.activity.result.PermissionUtils.isAdbConnected()));
                    androidx.activity.h_2.r("提取", true, adapter);
                } else {
                    androidx.activity.h_2.r("启动", false, adapter);
                    adapter.add(new ListItem("卸载", false, appInfo2.system && !androidx.activity.result.PermissionUtils.isAdbConnected()));
                    androidx.activity.h_2.r("提取", true, adapter);
                    adapter.add(new ListItem("禁用", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
                    adapter.add(new ListItem("隐藏", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
                }
            }
        } else if (dialogType == 1) {
            adapter.add(new ListItem("缓存", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
            adapter.add(new ListItem("重置", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
            androidx.activity.h_2.r("提取", true, adapter);
            // For this app's own package, "权限" replaces both uninstall and launch, so the dialog
            // never offers to uninstall itself.
            if (info.packageName.equals(ctx.getPackageName())) {
                androidx.activity.h_2.r("权限", false, adapter);
            } else {
                adapter.add(new ListItem("卸载", false, info.system && !androidx.activity.result.PermissionUtils.isAdbConnected()));
                androidx.activity.h_2.r("启动", false, adapter);
            }
        } else {
            // When isAdbConnected() is false, whether "权限" or "返回" is offered depends on SYSTEM_ALERT_WINDOW
            // being granted (checkPermission returns 0).
            if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                androidx.activity.h_2.r("启动", false, adapter);
                // Inside this branch isAdbConnected() is already false, so the flag reduces to
                // info.system.
                adapter.add(new ListItem("卸载", false, info.system && !androidx.activity.result.PermissionUtils.isAdbConnected()));
                androidx.activity.h_2.r("提取", true, adapter);
                androidx.activity.h_2.r("批量", false, adapter);
                androidx.activity.h_2.r("移位", false, adapter);
                androidx.activity.h_2.r("样式", false, adapter);
                androidx.activity.h_2.r("详情", false, adapter);
                AdbServer server = ServerHolder.instance;
                // The permission is checked for ServerHolder.instance's own packageName, not for
                // the app shown in the dialog.
                if (server.packageManager.checkPermission(
                        "android.permission.SYSTEM_ALERT_WINDOW", server.packageName) == 0) {
                    androidx.activity.h_2.r("权限", false, adapter);
                } else {
                    androidx.activity.h_2.r("返回", false, adapter);
                }
            } else {
                // With adb connected, every entry is added through h_2.r or the two-argument
                // ListItem, with no per-app connection flag.
                androidx.activity.h_2.r("启动", false, adapter);
                androidx.activity.h_2.r("卸载", false, adapter);
                androidx.activity.h_2.r("提取", true, adapter);
                androidx.activity.h_2.r("移位", false, adapter);
                androidx.activity.h_2.r("样式", false, adapter);
                androidx.activity.h_2.r("批量", false, adapter);
                // One entry toggles: an enabled app gets "禁用", a disabled one "解禁".
                adapter.add(new ListItem(info.enabled ? "禁用" : "解禁", false));
                androidx.activity.h_2.r("隐藏", false, adapter);
                androidx.activity.h_2.r("缓存", false, adapter);
                androidx.activity.h_2.r("重置", false, adapter);
                // The last two entries only appear on API 21 and above.
                if (Build.VERSION.SDK_INT >= 21) {
                    androidx.activity.h_2.r("权限", false, adapter);
                    androidx.activity.h_2.r("返回", false, adapter);
                }
            }
        }
        // The list is configured after the adapter is filled, because the column count below reads
        // the final item count.
        TvRecyclerView recyclerView = (TvRecyclerView) findViewById(R.id.v_list);
        appList = recyclerView;
        recyclerView.setHasFixedSize(true);
        TvRecyclerView tvRecyclerView = appList;
        BaseItemAdapter itemAdapter = adapter;
        // 不足 6 项时单行显示，否则分两行
        int spanCount = itemAdapter.getItemCount() < 6 ? itemAdapter.getItemCount() : itemAdapter.getItemCount() / 2;
        // Columns equal the item count below 6, else half of it rounded down: 5 items give 5
        // columns in one row, 8 give 4 columns in two rows, 9 give 4 columns and a third row.
        tvRecyclerView.setLayoutManager(new V7GridLayoutManager(ctx, spanCount));
        appList.setAdapter(adapter);
        // Set after the adapter is attached; mode 1 routes entry clicks back to this dialog.
        adapter.onItemClickListener = new AppMenuClickListener(this, 1);
        appList.setOnItemListener(new ListItemListener());
        // AppTaskCallback(0) handles key presses that hit the edge of the menu grid.
        appList.setOnInBorderKeyEventListener(new AppTaskCallback(0));
    }

    /**
     * With isAdbConnected() true, the shell toggles the package; active is the inverse of missing. Otherwise
     * only a toast is shown, and its text depends on AppUtils.rootState.granted.
     */
    public final void startAppAction() {
        androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
        if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
            String packName = appInfo.packageName;
            boolean active = !appInfo.missing;
            // The listener is assigned before the task is submitted, so it is already on the shell
            // object when the task runs.
            shell.second = new AppMenuClickListener(this, 4);
            ShellCommand.executor.execute(new AppShellTask(shell, packName, active, 2));
            return;
        }
        // Without adb, the toast text depends on AppUtils.rootState.granted: one message when root
        // is missing, another when it is granted.
        if (!AppUtils.rootState.granted) {
            Toaster.showLong("需要 adb 或 root 才可以使用此功能");
        } else {
            ToastUtils.show("无法使用，请重新打开应用并授权超级权限！", false);
        }
    }

    /**
     * Three outcomes: with adb, AppActionTask mode 5 uninstalls through the shell and reports to
     * listener mode 6; without adb, a user app opens the system uninstall screen; a system app
     * only gets an error toast, and the dialog stays open.
     */
    public final void uninstallApp() {
        androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
        boolean ready = androidx.activity.result.PermissionUtils.isAdbConnected();
        AppInfo info = appInfo;
        if (ready) {
            shell.second = new AppMenuClickListener(this, 6);
            ShellCommand.executor.execute(new AppActionTask(shell, info.packageName, 5));
        } else if (!info.system) {
            try {
                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                // The package: URI tells the uninstall intent which app to remove, for example
                // package:com.example.
                intent.setData(Uri.parse("package:" + info.packageName));
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show("调用卸载程序出错！", false);
            }
            // The dialog closes whether or not the uninstaller started; the adb and system-app
            // paths leave it open.
            dismiss();
            return;
        } else {
            ToastUtils.showError("没有权限卸载系统应用！", false);
        }
    }
}
