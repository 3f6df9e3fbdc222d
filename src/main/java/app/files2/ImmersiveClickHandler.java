/*
 * Edits the global policy_control setting, which assigns package lists to the immersive.full,
 * immersive.status and immersive.navigation modes. a fills the activity's pendingItems with this
 * app's own package first and then each bdList app that has a package name, then emits the current
 * setting's value. onItemClick acts by listenerType: 0 for the mode picker of one app, 1 and any
 * other value for the mode list, 2 for the app list. Each change rebuilds a policy string and
 * hands it to the activity's postDelayedUpdate, with mode-list changes first resetting all app
 * choices.
 */
package app.files2;

import android.provider.Settings;
import android.view.View;

import com.weltatro.appmanage.ui.ImmersiveActivity;

import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.adb.ShellResult;
import app.devicelist.AppInfo;
import app.devicelist.ListItem;

import java.util.ArrayList;

public final class ImmersiveClickHandler implements adapter.ItemClickListener, u5.d_2 {
    /**
     * Chooses which click behaviour onItemClick performs.
     */
    public final int listenerType;
    public final ImmersiveActivity activity;

    public ImmersiveClickHandler(ImmersiveActivity activity, int i) {
        this.listenerType = i;
        this.activity = activity;
    }

    /**
     * Appends to pendingItems without clearing it first, and emits exactly one string, possibly
     * empty, before completing.
     */
    @Override
    public final void a(c6.b_2 progressCallback) {
        ImmersiveActivity immersiveActivity = this.activity;
        ArrayList pendingItems = immersiveActivity.pendingItems;
        pendingItems.add(new PathEntry("微蓝车机助手", immersiveActivity.activity.getPackageName()));
        for (AppInfo next : (ArrayList<AppInfo>) SharedHolder.helper.bdList) {
            String packageName = next.packageName;
            if (packageName != null && !packageName.isEmpty()) {
                pendingItems.add(new PathEntry(next.label, next.packageName));
            }
        }
        String string = "";
        try {
            // A null value leaves the empty string. If the read throws, the value is fetched
            // through the settings shell command instead and used only when its exit code is 0.
            String str = Settings.Global.getString(immersiveActivity.getContentResolver(), "policy_control");
            if (str != null) {
                string = str;
            }
        } catch (Exception e) {
            ShellResult result = androidx.activity.result.PermissionUtils.runCommand("settings get global policy_control");
            if (result.exitCode == 0) {
                string = result.getOutput();
            }
        }
        progressCallback.onNext(string);
        progressCallback.onComplete();
    }

    @Override
    public final void onItemClick(app.adapter.BaseItemAdapter baseItemAdapter, View view, int i) {
        String combinedPolicy;
        int type = this.listenerType;
        ImmersiveActivity immersiveActivity = this.activity;
        switch (type) {
            // Per-app mode picker: i is stored as the focused app's position (1 full, 2 status, 3
            // navigation, anything else none), then the whole policy is rebuilt from every app's
            // position.
            case 0:
                immersiveActivity.appRecyclerView.requestFocus();
                immersiveActivity.returnLayout.setVisibility(View.GONE);
                app.adapter.BaseItemAdapter appAdapter = immersiveActivity.appAdapter;
                ((PathEntry) app.collections.ListUtil.get(immersiveActivity.navFocusIndex, appAdapter.items)).position = i;
                immersiveActivity.appAdapter.notifyItemChanged(immersiveActivity.navFocusIndex);
                int index = 0;
                String fullApps = "";
                String statusApps = fullApps;
                String navigationApps = fullApps;
                while (true) {
                    if (index >= immersiveActivity.pendingItems.size()) {
                        // Non-empty groups are joined with a colon, keeping their trailing commas.
                        // E.g. app a at 1 and b at 2 give immersive.full=a,:immersive.status=b,,
                        // and no assignments give an empty string.
                        if (!fullApps.isEmpty()) {
                            combinedPolicy = "immersive.full=".concat(fullApps);
                        } else {
                            combinedPolicy = "";
                        }
                        if (!statusApps.isEmpty()) {
                            if (!combinedPolicy.isEmpty()) {
                                combinedPolicy = combinedPolicy.concat(":");
                            }
                            combinedPolicy = combinedPolicy + "immersive.status=" + statusApps;
                        }
                        if (!navigationApps.isEmpty()) {
                            if (!combinedPolicy.isEmpty()) {
                                combinedPolicy = combinedPolicy.concat(":");
                            }
                            combinedPolicy = combinedPolicy + "immersive.navigation=" + navigationApps;
                        }
                        immersiveActivity.postDelayedUpdate(combinedPolicy);
                        return;
                    } else {
                        PathEntry appItem = (PathEntry) immersiveActivity.pendingItems.get(index);
                        if (appItem.position == 1) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(fullApps);
                            sb.append(appItem.packageName);
                            sb.append(",");
                            fullApps = sb.toString();
                        } else if (appItem.position == 2) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(statusApps);
                            sb2.append(appItem.packageName);
                            sb2.append(",");
                            statusApps = sb2.toString();
                        } else if (appItem.position == 3) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(navigationApps);
                            sb3.append(appItem.packageName);
                            sb3.append(",");
                            navigationApps = sb3.toString();
                        }
                        index++;
                    }
                }
            // Mode list click: every app's selection and position are reset, the literal string
            // null is posted as the policy, and the title and app list change. Index 0 hides the
            // apps, 1 to 3 show them for a shared mode, and any other index shows them for per-app
            // setting.
            case 1:
            default:
                // Clicking the mode already chosen does nothing.
                if (immersiveActivity.settingsFocusIndex == i) {
                    return;
                }
                ((ListItem) app.collections.ListUtil.get(immersiveActivity.settingsFocusIndex, immersiveActivity.settingsAdapter.items)).checked = false;
                immersiveActivity.settingsAdapter.notifyItemChanged(immersiveActivity.settingsFocusIndex);
                immersiveActivity.settingsFocusIndex = i;
                ((ListItem) app.collections.ListUtil.get(i, immersiveActivity.settingsAdapter.items)).checked = true;
                immersiveActivity.settingsAdapter.notifyItemChanged(immersiveActivity.settingsFocusIndex);
                ArrayList pendingItems = immersiveActivity.pendingItems;
                for (PathEntry next : (ArrayList<PathEntry>) pendingItems) {
                    next.selected = false;
                    next.position = 0;
                }
                // The same list is passed back so the cleared flags are redrawn.
                immersiveActivity.appAdapter.setItems(pendingItems);
                immersiveActivity.postDelayedUpdate("null");
                int focusIndex = immersiveActivity.settingsFocusIndex;
                if (focusIndex < 1 || focusIndex > 3) {
                    if (immersiveActivity.settingsFocusIndex == 0) {
                        immersiveActivity.titleTextView.setText("简要说明：");
                        immersiveActivity.appRecyclerView.setVisibility(View.GONE);
                        return;
                    }
                    immersiveActivity.titleTextView.setText("下面点击应用进行单独设置模式");
                    immersiveActivity.appRecyclerView.setVisibility(View.VISIBLE);
                    return;
                }
                immersiveActivity.titleTextView.setText("在下面选中要实行此模式的应用");
                immersiveActivity.appRecyclerView.setVisibility(View.VISIBLE);
                return;
            // App list click: outside mode 4 it toggles the app and rebuilds a single-mode policy
            // from all selected apps; in mode 4 it opens the mode picker for that app instead.
            case 2:
                AppUtils.scaleBounce(view);
                String policy = "";
                if (immersiveActivity.settingsFocusIndex != 4) {
                    ((PathEntry) app.collections.ListUtil.get(i, immersiveActivity.appAdapter.items)).selected = !((PathEntry) app.collections.ListUtil.get(i, immersiveActivity.appAdapter.items)).selected;
                    immersiveActivity.appAdapter.notifyItemChanged(i);
                    int mode = immersiveActivity.settingsFocusIndex;
                    if (mode == 1) {
                        policy = "immersive.full=";
                    } else if (mode == 2) {
                        policy = "immersive.status=";
                    } else if (mode == 3) {
                        policy = "immersive.navigation=";
                    }
                    for (PathEntry next2 : (ArrayList<PathEntry>) immersiveActivity.pendingItems) {
                        if (next2.selected) {
                            // E.g. mode 2 with a and b selected gives immersive.status=a,b,; with
                            // nothing selected only the prefix is posted.
                            policy = policy + next2.packageName + ",";
                        }
                    }
                    immersiveActivity.postDelayedUpdate(policy);
                    return;
                }
                // Remembered so the picker click in case 0 knows which app's position to set.
                immersiveActivity.navFocusIndex = i;
                // Shows the picker; the next lines uncheck its first four modes and check the one
                // at the app's stored position.
                immersiveActivity.returnLayout.setVisibility(View.VISIBLE);
                ((ListItem) app.collections.ListUtil.get(0, immersiveActivity.navAdapter.items)).checked = false;
                ((ListItem) app.collections.ListUtil.get(1, immersiveActivity.navAdapter.items)).checked = false;
                ((ListItem) app.collections.ListUtil.get(2, immersiveActivity.navAdapter.items)).checked = false;
                ((ListItem) app.collections.ListUtil.get(3, immersiveActivity.navAdapter.items)).checked = false;
                ((ListItem) app.collections.ListUtil.get(((PathEntry) app.collections.ListUtil.get(i, immersiveActivity.appAdapter.items)).position, immersiveActivity.navAdapter.items)).checked = true;
                // refresh the whole mode list
                immersiveActivity.navAdapter.notifyDataSetChanged();
                immersiveActivity.navRecyclerView.requestFocus();
                // Moves the picker's selection to the app's current mode.
                immersiveActivity.navRecyclerView.setSelection(((PathEntry) app.collections.ListUtil.get(i, immersiveActivity.appAdapter.items)).position);
                return;
        }
    }
}
