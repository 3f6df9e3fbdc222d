package app.ui;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.t_2;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import adapter.ItemClickListener;
import app.adapter.BaseItemAdapter;
import app.adb.CommandCallback;
import app.adb.ShellHolder;
import app.adb.ShellResult;
import app.collections.ListUtil;
import app.devicelist.AccessibilityAdapter;
import app.devicelist.AccessibilityItem;

import java.util.List;

/**
 * Lists either the installed accessibility services or the device-admin receivers (exactly one of
 * the two lists is given) with their on/off state; clicking a row switches it. Services are
 * switched in the secure setting that lists the enabled ones, admins with dpm over the shared
 * shell, whose answer comes back in onResult.
 */
public final class ServiceListDialog extends PopupDialog implements ItemClickListener, CommandCallback {
    public final List<AccessibilityServiceInfo> services;
    public final List<ResolveInfo> receivers;
    public TvRecyclerView list;
    public AccessibilityAdapter adapter;
    /** Row whose dpm command is running, -1 if none. */
    public int pendingPosition = -1;

    public ServiceListDialog(Activity activity, Context context, List<AccessibilityServiceInfo> services, List<ResolveInfo> receivers) {
        // Mode 1 with the host dimmed; the window is sized to the stored content height in
        // onCreate.
        super(activity, context);
        // Mode 1 leaves the content to the subclass, so the layout is set here.
        setContentView(R.layout.dialog_list_vertical);
        this.services = services;
        this.receivers = receivers;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new AccessibilityAdapter();
        // A non-null services list means accessibility rows; otherwise receivers must be non-null.
        if (services != null) {
            ((TextView) findViewById(R.id.v_text)).setText("无障碍服务");
            // The setting is read once; a null value leaves every row marked off.
            String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
            for (AccessibilityServiceInfo info : services) {
                AccessibilityItem item = new AccessibilityItem(info);
                item.enabled = isListed(enabled, componentOf(info));
                adapter.add(item);
            }
        } else {
            ((TextView) findViewById(R.id.v_text)).setText("设备管理器");
            DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            for (ResolveInfo info : receivers) {
                AccessibilityItem item = new AccessibilityItem(info);
                // Admin state comes from the policy manager, not from a setting.
                item.enabled = policyManager.isAdminActive(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                adapter.add(item);
            }
        }
        list = findViewById(R.id.v_list);
        list.setLayoutManager(new V7LinearLayoutManager(context, V7LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);
        t_2 divider = new t_2(context);
        divider.a(context.getDrawable(R.drawable.divider));
        list.addItemDecoration(divider);
        adapter.onItemClickListener = this;
        list.setOnInBorderKeyEventListener(new DialogBorderKeyListener());
        list.setOnItemListener(new DialogItemFocusScaleListener());
        // The first row gets the focus when the dialog opens.
        list.setSelection(0);
        list.requestFocus();
    }

    @Override
    public final void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
        AccessibilityItem item = (AccessibilityItem) ListUtil.get(position, adapter.items);
        // Rows without service info are device-admin receivers.
        if (item.serviceInfo == null) {
            // One dpm command at a time, since its answer is matched to pendingPosition.
            if (pendingPosition == -1) {
                pendingPosition = position;
                ComponentName admin = new ComponentName(item.resolveInfo.activityInfo.packageName, item.resolveInfo.activityInfo.name);
                // The trailing space separates action and component, e.g. "dpm set-active-admin
                // pkg/.Receiver".
                String action = item.enabled ? "remove-active-admin " : "set-active-admin ";
                // The row is not flipped here; onResult flips it only after the command succeeds.
                ShellHolder.shell.execAsync("dpm " + action + admin.flattenToShortString(), this);
            }
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String enabled = Settings.Secure.getString(resolver, "enabled_accessibility_services");
        ComponentName component = componentOf(item.serviceInfo);
        StringBuilder joined = new StringBuilder();
        if (enabled != null) {
            // Every entry naming this component, in full or short form, is dropped together with
            // empty entries, so it is never listed twice.
            for (String entry : enabled.split(":")) {
                if (!entry.isEmpty() && !component.equals(ComponentName.unflattenFromString(entry))) {
                    joined.append(joined.length() == 0 ? "" : ":").append(entry);
                }
            }
        }
        // e.g. with "p/.A:q/.B", switching off q/.B leaves "p/.A"; switching on r/.C gives
        // "p/.A:q/.B:r/.C".
        if (!item.enabled) {
            joined.append(joined.length() == 0 ? "" : ":").append(component.flattenToString());
        }
        // Writing secure settings needs a permission the app may lack; then the row keeps its
        // state.
        try {
            Settings.Secure.putString(resolver, "enabled_accessibility_services", joined.toString());
            // accessibility_enabled follows the list: "0" when it ends empty, else "1".
            Settings.Secure.putString(resolver, "accessibility_enabled", joined.length() == 0 ? "0" : "1");
        } catch (Exception e) {
            Toaster.show("授权失败，无权限");
            return;
        }
        // The row flips only when neither write threw.
        item.enabled = !item.enabled;
        adapter.notifyItemChanged(position);
    }

    /** Answer of the dpm command for the row at pendingPosition. */
    @Override
    public final void onResult(ShellResult result) {
        int position = pendingPosition;
        // The slot is freed before the lookup, so a later click can start another command even if
        // this row is gone.
        pendingPosition = -1;
        AccessibilityItem item = (AccessibilityItem) ListUtil.get(position, adapter.items);
        // With no item the answer is dropped; the slot is already free.
        if (item == null) {
            return;
        }
        if (result.exitCode == 0) {
            item.enabled = !item.enabled;
            adapter.notifyItemChanged(position);
        } else {
            // The shell's output, trimmed, is shown as the reason.
            Toaster.show("操作失败：" + result.getOutput().trim());
        }
    }

    /**
     * Built from the service's package and class, the form matched against the enabled list.
     */
    public static ComponentName componentOf(AccessibilityServiceInfo info) {
        ServiceInfo serviceInfo = info.getResolveInfo().serviceInfo;
        return new ComponentName(serviceInfo.packageName, serviceInfo.name);
    }

    /** Whether component is in a colon-separated list of component names (full or short form). */
    public static boolean isListed(String names, ComponentName component) {
        // A null setting means nothing is enabled.
        if (names == null) {
            return false;
        }
        for (String entry : names.split(":")) {
            // unflattenFromString takes both "pkg/pkg.Cls" and "pkg/.Cls"; an entry without "/"
            // gives null and never matches.
            if (component.equals(ComponentName.unflattenFromString(entry))) {
                return true;
            }
        }
        return false;
    }
}
