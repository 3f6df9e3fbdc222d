/*
 * Builds a page of two eight-column grids. lazyLoad fills the first grid with fifteen fixed tool
 * entries. It fills the second with system settings shortcuts, keeping only those whose intent
 * resolves and putting matching installed settings apps first, then attaches click, border-key and
 * selection listeners. launchSettings starts a shortcut either as an intent action or as an
 * explicit component. getLauncherApps lists home apps with the current default marked, and
 * writeSecureSetting reports whether a secure setting can be written.
 */
package app.files2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import app.devicelist.AppListAdapter;
import app.devicelist.ListItem;
import app.devicelist.SelectableApp;
import app.ui.AppTaskCallback;
import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import app.ui2.LazyFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends LazyFragment {

    /**
     * list and adapter hold the fixed tool grid, while listYs and adapterYs hold the settings
     * shortcut grid.
     */
    public TvRecyclerView list;
    public AppListAdapter adapter;
    public TvRecyclerView listYs;
    public AppListAdapter adapterYs;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_cmd;
    }

    @Override
    public final void lazyLoad() {

        ServerHolder.instance.getLocalIp();
        // In touch mode, the top bar's children are centred vertically.
        if (SharedHolder.helper.touchMode) {((LinearLayout) findView(R.id.v_top)).setGravity(Gravity.CENTER_VERTICAL);}
        list = (TvRecyclerView) findView(R.id.v_list);
        list.setLayoutManager(new V7GridLayoutManager(context, 8));
        adapter = new AppListAdapter();
        list.setAdapter(adapter);
        // For this entry the third ListItem argument is true only when ADB is not connected and
        // the overlay permission is missing. For the next entry it is true when writeSecureSetting
        // fails.
        adapter.add(new ListItem("已运行应用", false, !androidx.activity.result.PermissionUtils.isAdbConnected() && !ServerHolder.instance.hasOverlayPermission));
        adapter.add(new ListItem("无障碍服务", false, !writeSecureSetting()));
        adapter.add(new ListItem("内存清理"));
        adapter.add(new ListItem("应用沉浸"));
        adapter.add(new ListItem("自启动管理"));
        adapter.add(new ListItem("栏目设置"));

        adapter.add(new ListItem("存储分析"));
        adapter.add(new ListItem("设备管理器"));
        adapter.add(new ListItem("默认桌面"));
        adapter.add(new ListItem("重启"));

        adapter.add(new ListItem("OTG-ADB"));
        adapter.add(new ListItem("执行命令"));
        adapter.add(new ListItem("助手权限"));
        adapter.add(new ListItem("助手设置"));
        adapter.add(new ListItem("设备信息"));

        listYs = (TvRecyclerView) findView(R.id.v_list_ys);
        listYs.setLayoutManager(new V7GridLayoutManager(context, 8));

        adapterYs = new AppListAdapter();
        listYs.setAdapter(adapterYs);
        // Each shortcut below stores a Settings action as its second argument and an empty third
        // argument, which is the pair that launchSettings starts as an intent action.
        adapterYs.add(new ListItem("默认桌面", "", ""));

        // Each shortcut is added only if AppUtils.canResolveIntent returns true for its intent.
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)))
            adapterYs.add(new ListItem("默认应用", Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_WIFI_SETTINGS)))
            adapterYs.add(new ListItem("WIFI", Settings.ACTION_WIFI_SETTINGS, ""));
        // Installed apps whose label contains 设置 are placed first. com.android.tv.settings gets a
        // fixed MainSettings component, com.android.settings is skipped, and an app labelled
        // exactly 设置, 电视设置 or 系统设置 is used as is. Because each is inserted at index 0, the last
        // match ends up first, ahead of the desktop entry.
        for (AppInfo item : (ArrayList<AppInfo>) SharedHolder.helper.wpList) {
            if (!item.label.contains("设置")) continue;
            if (item.packageName.equals("com.android.tv.settings"))
                adapterYs.insert(0, new ListItem("TV设置", "com.android.tv.settings", "com.android.tv.settings.MainSettings"));
            else if (item.packageName.equals("com.android.settings")) {
            } else if (item.label.equals("设置") || item.label.equals("电视设置") || item.label.equals("系统设置")) {
                adapterYs.insert(0, new ListItem(item, item.label));
            }
        }
        // Both the native settings entry and the device admin component depend on ACTION_SETTINGS
        // resolving.
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_SETTINGS))) {
            adapterYs.add(new ListItem("原生设置", Settings.ACTION_SETTINGS, ""));
            adapterYs.add(new ListItem("设备管理", "com.android.settings","com.android.settings.DeviceAdminSettings"));
        }
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS)))
            adapterYs.add(new ListItem("开发者选项", Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)))
            adapterYs.add(new ListItem("通知侦听器", Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent("android.settings.ALL_APPS_NOTIFICATION_SETTINGS")))
            adapterYs.add(new ListItem("通知授权", "android.settings.ALL_APPS_NOTIFICATION_SETTINGS", ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)))
            adapterYs.add(new ListItem("无障碍", Settings.ACTION_ACCESSIBILITY_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS)))
            adapterYs.add(new ListItem("关于", Settings.ACTION_DEVICE_INFO_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_APPLICATION_SETTINGS)))
            adapterYs.add(new ListItem("应用信息", Settings.ACTION_APPLICATION_SETTINGS, ""));
        if (AppUtils.canResolveIntent(context, new Intent(Settings.ACTION_BLUETOOTH_SETTINGS)))
            adapterYs.add(new ListItem("蓝牙", Settings.ACTION_BLUETOOTH_SETTINGS, ""));

        // The tool grid uses FocusListener mode 1 and AppTaskCallback 7. The shortcut grid uses
        // mode 0 and 6, and only the shortcut grid gets FocusScaleListener.
        list.setOnItemListener(new ItemClickListener());
        adapter.onItemClickListener = new FocusListener(this, 1);

        list.setOnInBorderKeyEventListener(new AppTaskCallback(7));
        adapterYs.onItemClickListener = new FocusListener(this, 0);

        listYs.setOnInBorderKeyEventListener(new AppTaskCallback(6));
        listYs.setOnItemListener(new FocusScaleListener());
    }

    /**
     * Lists apps that have a CATEGORY_HOME main activity. It keeps non-system apps
     * (ApplicationInfo.FLAG_SYSTEM has the value 1) and any app whose package name contains
     * "auncher". For example, a system com.x.launcher is kept, while another system home app is
     * dropped. The entry whose package equals the resolved default home activity is marked true.
     */
    public final ArrayList getLauncherApps() {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List queryIntentActivities = packageManager.queryIntentActivities(intent, 1);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < queryIntentActivities.size(); i++) {
            if ((((ResolveInfo) queryIntentActivities.get(i)).activityInfo.applicationInfo.flags & 1) == 0 || ((ResolveInfo) queryIntentActivities.get(i)).activityInfo.packageName.contains("auncher")) {
                if (info.activityInfo.packageName.equals(((ResolveInfo) queryIntentActivities.get(i)).activityInfo.packageName)) {
                    arrayList.add(new SelectableApp((ResolveInfo) queryIntentActivities.get(i), true));
                } else {
                    arrayList.add(new SelectableApp((ResolveInfo) queryIntentActivities.get(i), false));
                }
            }
        }
        return arrayList;
    }

    /**
     * Writes a fixed key and value into Settings.Secure. The call throws without permission to
     * write secure settings, so true means the write went through and any exception gives false.
     */
    public final boolean writeSecureSetting() {
        try {
            Settings.Secure.putString(context.getContentResolver(), "应用管家", "应用管家");
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * With an empty className, packageName is used as an intent action, for example
     * Settings.ACTION_WIFI_SETTINGS. Otherwise the pair names an explicit component, which is
     * started in a new task. Only a failure for com.android.settings.Settings falls back to
     * ACTION_SETTINGS; any other failure, or a failed fallback, shows a not-available toast.
     */
    public final void launchSettings(String packageName, String className) {
        try {
            if (className.isEmpty()) {
                Intent in = new Intent(packageName);
                context.startActivity(in);
            } else {
                Intent it = new Intent();
                it.setComponent(new ComponentName(packageName, className));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        } catch (Exception use) {
            if (className.equals("com.android.settings.Settings")) {
                try {
                    Intent in = new Intent(Settings.ACTION_SETTINGS);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return;
                } catch (Exception ignored) {
                }
            }
            Toaster.show("不存在，无法调用此功能！");
        }
    }
}
