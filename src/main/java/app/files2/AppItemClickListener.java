/*
 * Handles clicks on an activity's app list and on its function menu, picked by the mode given at
 * construction. Mode 0 flips the clicked app's checked flag. Any other mode reads the clicked menu
 * entry's text and acts on it: it leaves the activity, checks or unchecks every app, or gathers
 * the checked apps into a BatchAppDialog. Both paths share the checked flags in
 * activity.appAdapter.items, so the menu acts on whatever the list clicks left checked.
 */
package app.files2;

import android.view.View;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.AppActivity;

import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import app.devicelist.AppPathItem;
import app.devicelist.ListItem;
import app.ui.BatchAppDialog;
import app.collections.ListUtil;

import java.util.ArrayList;

public final class AppItemClickListener implements adapter.ItemClickListener {

    public final AppActivity activity;
    private final int mode;

    public AppItemClickListener(AppActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(app.adapter.BaseItemAdapter adapter, View view, int position) {
        switch (mode) {
            // 切换应用的选中状态
            case 0 -> {
                ((AppInfo) ListUtil.get(position, activity.appAdapter.items)).checked = !((AppInfo) ListUtil.get(position, activity.appAdapter.items)).checked;
                activity.appAdapter.notifyItemChanged(position);
            }
            // 功能菜单点击事件
            default -> {
                AppUtils.disableClickTemporarily(666, view);

                // The menu text itself selects the action, matched by substring in this order:
                // return, then select all or none, then the batch checks.
                String title = ((ListItem) ListUtil.get(position, activity.gnAdapter.items)).text;
                // 返回上级
                if (title.contains("返回")) {
                    activity.finish();
                    return;
                }
                // 全选或全不选
                if (title.contains("全选") || title.contains("不选")) {
                    for (int i = 0; i < activity.appAdapter.getItemCount(); i++) {
                        ((AppInfo) ListUtil.get(i, activity.appAdapter.items)).checked = title.contains("全选");
                        activity.appAdapter.notifyItemChanged(i);
                    }
                } else {
                    // 批量操作选中的应用
                    ArrayList<AppPathItem> appList = new ArrayList<>();
                    for (int i2 = 0; i2 < activity.appAdapter.getItemCount(); i2++) {
                        if (((AppInfo) ListUtil.get(i2, activity.appAdapter.items)).checked) {
                            // Each checked app is wrapped with a status text made of 待 followed by
                            // the menu title.
                            appList.add(new AppPathItem(((AppInfo) ListUtil.get(i2, activity.appAdapter.items)), "待" + title));
                        }
                    }
                    if (appList.size() == 0) {
                        Toaster.show("请选择你要操作的应用！");
                        return;
                    }

                    if (title.contains("提取")) {
                        // 检测是否可用的外部存储空间
                        var availBytes = AppUtils.rootState.getRootPath();
                        // Extraction stops only when both the root path and the shared directory
                        // list are empty; either one being non-empty is enough to go on.
                        if (availBytes.isEmpty() && SharedHolder.helper.collDirList.isEmpty()) {
                            Toaster.showLong("未找到可用的存储设备(sd卡、U盘)");
                            return;
                        }
                    }

                    if (title.contains("重置") || title.contains("缓存")) {
                        if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
                            Toaster.show("需要 root 或 adb 方可使用此功能");
                            return;
                        }
                    }

                    // The dialog gets its own listener built with mode 2, which takes the default
                    // branch of this method.
                    new BatchAppDialog(activity, activity.activity, appList, title, new AppItemClickListener(activity, 2)).show();
                }
            }
        }
    }
}
