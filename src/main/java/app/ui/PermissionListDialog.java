/*
 * Shows the permissions an installed package requests, each as a PermissionInfo2 with label,
 * description, protection text and granted state, plus one row per notification-listener service
 * the package declares. onCreate must run first: it sets packageManager, which fillPermissionInfo
 * uses, and loads the raw description lines that fillPermissionInfo falls back to. It then wires
 * two tabs and the list, reads the secure setting of enabled notification listeners, and builds
 * the list with selected items and listener services at the front. A back press while the list has
 * focus returns focus to the active tab instead of closing the dialog.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import androidx.recyclerview.widget.t_2;
import app.adb.ToastUtils;
import androidx.core.content.ContextCompat;
import app.devicelist.PermissionAdapter;
import app.devicelist.PermissionInfo2;

public final class PermissionListDialog extends PopupDialog {
    public final PackageInfo packageInfo;
    public final Context context;
    public final String packageName;
    public PackageManager packageManager;
    /**
     * The list handed to the adapter, filled in onCreate.
     */
    public final ArrayList permissions = new ArrayList();
    public final ArrayList pendingList = new ArrayList();
    /**
     * Non-empty lines of the raw permission resource, read in onCreate. A description sits on the
     * line right after its permission name.
     */
    public final ArrayList permissionDescriptions = new ArrayList();
    /**
     * Component names from the enabled_notification_listeners setting, used to mark listener
     * services as authorized.
     */
    public final ArrayList enabledListeners = new ArrayList();

    public LinearLayout firstTab;
    public LinearLayout secondTab;
    public TvRecyclerView permissionList;
    public PermissionAdapter permissionAdapter;

    public PermissionListDialog(Activity activity, Context context, PackageInfo packageInfo) {
        super(activity, context);
        this.setContentView(R.layout.dialog_permission);
        this.context = context;
        this.packageName = packageInfo.packageName;
        this.packageInfo = packageInfo;
    }

    /**
     * Throws NameNotFoundException when the system does not define the permission; onCreate
     * catches it and leaves the item out. Labels are built by prepending "", so a null label or
     * description becomes the text "null", which the checks below treat as missing.
     */
    public final void fillPermissionInfo(PermissionInfo2 info) throws PackageManager.NameNotFoundException {
        PermissionInfo pemInfo = this.packageManager.getPermissionInfo(info.permission, 0);
        info.title = "" + pemInfo.loadLabel(this.packageManager);
        info.description = "" + pemInfo.loadDescription(this.packageManager);
        int protectLevel = pemInfo.protectionLevel;
        // count takes the base level from PROTECTION_MASK_BASE: 1 for dangerous and 2 for
        // signature. Otherwise it is 3 if either of the two lowest bits is set, 4 if the value-4
        // bit is set, and 0 in all other cases.
        if ((protectLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
            info.count = PermissionInfo.PROTECTION_DANGEROUS;
            info.danger = "危险权限(1)";
        } else if ((protectLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_SIGNATURE) {
            info.count = PermissionInfo.PROTECTION_SIGNATURE;
            info.danger = "系统权限(2)";
        } else if ((protectLevel & 3) != 0) {
            info.count = 3;
            info.danger = "系统权限(3)";
        } else if ((protectLevel & 4) != 0) {
            info.count = 4;
            info.danger = "普通权限(4)";
        } else {
            info.count = 0;
            info.danger = "普通权限(0)";
        }
        // Only a plain dangerous level with no extra flags is selected here. For example, 1 is
        // selected, while 1 | 0x20 = 33 is not, though onCreate may still select it.
        if (protectLevel - info.count == 0 && info.count == PermissionInfo.PROTECTION_DANGEROUS) {
            info.selected = true;
        }
        // What remains above the base are flag bits, and each one appends a label to danger.
        // Example: 0x12 gives count 2 and a remainder of 0x10, so danger gets the 0x10 label
        // appended to the level-2 text.
        int restProtectLevel = protectLevel - info.count;
        if (restProtectLevel != 0) {
            if ((protectLevel & 0x10) != 0) {
                info.danger = info.danger + "、特权";
            }
            if ((pemInfo.protectionLevel & 0x20) != 0) {
                info.danger = info.danger + "、开发者";
            }
            if ((pemInfo.protectionLevel & 0x40) != 0) {
                info.danger = info.danger + "、APPOPS";
            }
            if ((pemInfo.protectionLevel & 0x80) != 0) {
                info.danger = info.danger + "、PRE23";
            }
            if ((pemInfo.protectionLevel & 0x100) != 0) {
                info.danger = info.danger + "、安装时";
            }
            if ((pemInfo.protectionLevel & 0x200) != 0) {
                info.danger = info.danger + "、验证器";
            }
            if ((pemInfo.protectionLevel & 0x400) != 0) {
                info.danger = info.danger + "、预装";
            }
            if ((pemInfo.protectionLevel & 0x800) != 0) {
                info.danger = info.danger + "、设置";
            }
            if ((pemInfo.protectionLevel & 0x1000) != 0) {
                info.danger = info.danger + "、即时";
            }
            if ((pemInfo.protectionLevel & 0x2000) != 0) {
                info.danger = info.danger + "、运行时";
            }
            if ((pemInfo.protectionLevel & 0x4000) != 0) {
                info.danger = info.danger + "、OEM";
            }
            if ((pemInfo.protectionLevel & 0x8000) != 0) {
                info.danger = info.danger + "、供应商特享";
            }
            if ((pemInfo.protectionLevel & 0x10000) != 0) {
                info.danger = info.danger + "、系统文本分类器";
            }
            if ((pemInfo.protectionLevel & 0x80000) != 0) {
                info.danger = info.danger + "、配置器";
            }
            if ((pemInfo.protectionLevel & 0x100000) != 0) {
                info.danger = info.danger + "、事件报告审批人";
            }
            if ((pemInfo.protectionLevel & 0x200000) != 0) {
                info.danger = info.danger + "、APP预测";
            }
            if ((pemInfo.protectionLevel & 0x800000) != 0) {
                info.danger = info.danger + "、同伴";
            }
            if ((pemInfo.protectionLevel & 0x1000000) != 0) {
                info.danger = info.danger + "、零售演示";
            }
            if ((pemInfo.protectionLevel & 0x2000000) != 0) {
                info.danger = info.danger + "、最近";
            }
            if ((pemInfo.protectionLevel & 0x4000000) != 0) {
                info.danger = info.danger + "、角色";
            }
            if ((pemInfo.protectionLevel & 0x8000000) != 0) {
                info.danger = info.danger + "、已知的签名者";
            }
            // The 0x400000 label is checked last, so it comes after every other flag label in the
            // text.
            if ((pemInfo.protectionLevel & 0x400000) != 0) {
                info.danger = info.danger + "、模块";
            }
        }
        // The fallback applies only when the system gave no usable description. The four early
        // returns skip the raw-resource lookup.
        if (info.description == null || info.description.equals("null") || info.description.isEmpty()) {
            String permiHint = "";
            if (info.permission.startsWith(this.packageName)) {
                info.title = "应用自身权限";
                info.description = "此应用自己定义的权限（可放心授权）";
                return;
            }
            if (info.permission.equals("android.permission.WRITE_SECURE_SETTINGS")) {
                info.title = "修改系统安全设置";
                info.description = "允许修改系统安全设置";
                return;
            }
            if (info.permission.equals("android.permission.GET_APP_OPS_STATS")) {
                info.title = "APPOPS权限管理";
                info.description = "允许应用使用APPOPS管理权限";
                return;
            }
            if (info.permission.contains("moe.shizuku.manager.permission")) {
                info.title = "调用Shizuku";
                info.description = "允许调用Shizuku功能";
                return;
            }
            // substring(19) drops the "android.permission." prefix, so android.permission.CAMERA
            // gives CAMERA. That short name also replaces a missing or still-prefixed title.
            if (info.permission.startsWith("android.permission.")) {
                permiHint = info.permission.substring(19);
                if (info.title.isEmpty() || info.title.equals("null") || info.title.startsWith("android.permission.")) {
                    info.title = permiHint;
                }
            } else if (info.title.isEmpty() || info.title.equals("null")) {
                info.title = "调用" + pemInfo.name + "(" + pemInfo.packageName + ")";
            }
            // The raw resource lists a permission name followed by its description
            int pos = this.permissionDescriptions.indexOf(info.permission);
            // The short name is tried only when the full name isn't found, and only for
            // android.permission names, because permiHint stays empty otherwise.
            if (pos == -1 && !permiHint.isEmpty()) {
                pos = this.permissionDescriptions.indexOf(permiHint);
            }
            // The size check covers a name on the last line with no description after it.
            if (pos != -1 && pos + 1 < this.permissionDescriptions.size()) {
                info.description = (String) this.permissionDescriptions.get(pos + 1);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back pressed from the list moves focus to whichever tab is activated. Only a back press
        // made elsewhere closes the dialog.
        if (this.permissionList.hasFocus()) {
            if (this.firstTab.isActivated()) {
                this.firstTab.requestFocus();
            } else {
                this.secondTab.requestFocus();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set here rather than in the constructor, so fillPermissionInfo can only work after
        // onCreate.
        this.packageManager = this.context.getPackageManager();
        try {
            // Any read error is swallowed, leaving permissionDescriptions partial or empty.
            // fillPermissionInfo then simply finds no raw-resource description.
            InputStream inputStream = this.context.getResources().openRawResource(R.raw.permission);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // Blank lines are dropped so they don't take a slot between a name and its
                // description.
                if (!line.isEmpty()) {
                    this.permissionDescriptions.add(line);
                }
            }
            reader.close();
            inputStream.close();
        } catch (Exception ignored) {
        }
        this.firstTab = (LinearLayout) this.findViewById(R.id.v_lay1);
        this.secondTab = (LinearLayout) this.findViewById(R.id.v_lay2);
        // The first tab starts activated, which also decides where onBackPressed sends focus.
        this.firstTab.setActivated(true);
        this.firstTab.setOnClickListener(new TabClickListener(this, 0));
        this.secondTab.setOnClickListener(new TabClickListener(this, 1));
        this.permissionList = (TvRecyclerView) this.findViewById(R.id.v_list);
        this.permissionList.setLayoutManager(new V7LinearLayoutManager(this.context, V7LinearLayoutManager.VERTICAL, false));
        this.permissionAdapter = new PermissionAdapter();
        this.permissionList.setAdapter(this.permissionAdapter);
        // t_2 receives the divider drawable and is added to the list as an item decoration.
        t_2 decoration = new t_2(this.context);
        decoration.a(ContextCompat.getDrawable(this.context, R.drawable.divider));
        this.permissionList.addItemDecoration(decoration);
        this.permissionAdapter.onItemClickListener = new PermissionPresenter(this);
        this.permissionList.setOnInBorderKeyEventListener(new AppTaskCallback(2));
        PackageInfo packageInfo = this.packageInfo;
        ArrayList enabledListeners = this.enabledListeners;
        ArrayList<PermissionInfo2> result = this.permissions;
        // The adapter first gets the cleared list. It is set again once filled; if nothing is
        // found, the adapter keeps this empty list.
        result.clear();
        this.permissionAdapter.setItems(result);

        String[] permissionNames;
        String str;
        try {
            // The setting holds colon-separated component names in package/class form.
            String notListenStr = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
            if (notListenStr != null && !notListenStr.isEmpty()) {
                for (String value : notListenStr.split(":")) {
                    enabledListeners.add(value);
                }
            }
            Log.e("通知使用权已授权" + enabledListeners.size(), notListenStr);
        } catch (Exception ignored) {
        }

        try {
            // A null array, meaning the package requested no permissions, skips the loop below.
            permissionNames = packageInfo.requestedPermissions;
        } catch (Exception e) {
            ToastUtils.show("获取权限报错", true);
            this.dismiss();
            return;
        }

        str = this.packageName;
        try {
            if (permissionNames != null) {
                for (String permissionName : permissionNames) {
                    // The notification-listener binding permission is left out here. It is added
                    // below once per service, each with its own authorized state.
                    if (!permissionName.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        PermissionInfo2 item = new PermissionInfo2();
                        // granted reflects PackageManager.checkPermission for this package at the
                        // moment the dialog opens.
                        item.granted = this.packageManager.checkPermission(permissionName, str) == PackageManager.PERMISSION_GRANTED;
                        item.permission = permissionName;
                        try {
                            this.fillPermissionInfo(item);
                            if (!item.selected) {
                                // Beyond the plain dangerous case, two more groups are selected:
                                // dangerous or signature permissions carrying the 0x20 flag label,
                                // and dangerous ones carrying the 0x1000 flag label.
                                if (item.count == PermissionInfo.PROTECTION_DANGEROUS && item.danger.contains("开发者")) {
                                    item.selected = true;
                                } else if (item.count == PermissionInfo.PROTECTION_SIGNATURE && item.danger.contains("开发者")) {
                                    item.selected = true;
                                } else if (item.count == PermissionInfo.PROTECTION_DANGEROUS && item.danger.contains("即时")) {
                                    item.selected = true;
                                }
                            }
                            // Selected items go to index 0, so they sit above the rest in reverse
                            // order of request.
                            if (item.selected) {
                                result.add(0, item);
                            } else {
                                result.add(item);
                            }
                        } catch (Exception e) {
                            Log.d("Permission", "此系统没有此权限：" + item.permission);
                        }
                    }
                }
            }

            try {
                // A null services array throws inside this try and is ignored, so no service rows
                // are added.
                for (ServiceInfo serviceInfo : packageInfo.services) {
                    if (serviceInfo.permission != null && serviceInfo.permission.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        String fullName = serviceInfo.name;
                        String compatName;
                        // Example for package com.a: a service named .Svc gives fullName com.a.Svc
                        // and compatName .Svc. One named com.a.Svc also gives compatName .Svc. In
                        // both cases com.a/com.a.Svc and com.a/.Svc are looked up.
                        if (fullName.startsWith(".")) {
                            fullName = str + fullName;
                            compatName = serviceInfo.name;
                        } else if (fullName.startsWith(str)) {
                            compatName = fullName.substring(str.length());
                        } else {
                            compatName = fullName;
                        }
                        boolean authorized = enabledListeners.contains(str + "/" + fullName) || enabledListeners.contains(str + "/" + compatName);
                        // Service rows are prepended after all permissions are added, so they end
                        // up above the selected permissions.
                        result.add(0, new PermissionInfo2(fullName, authorized));
                    }
                }
            } catch (Exception ignored) {
            }

            // An empty result only shows a toast; the dialog stays open.
            if (result.isEmpty()) {
                ToastUtils.show("此应用没有申请权限", true);
            } else {
                this.permissionAdapter.setItems(result);
            }
        } catch (Exception e) {
            ToastUtils.show("获取权限报错", true);
            this.dismiss();
        }
    }
}
