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

/**
 * Acts both as a background loader for the immersive-mode screen and as a click listener;
 * listenerType picks which list a click belongs to.
 */
public final class ImmersiveClickHandler implements t2.d_2, u5.d_2 {
    public final int listenerType;
    public final ImmersiveActivity activity;

    public ImmersiveClickHandler(ImmersiveActivity activity, int i) {
        this.listenerType = i;
        this.activity = activity;
    }

    @Override
    public final void a(c6.b_2 progressCallback) {
        ImmersiveActivity immersiveActivity = this.activity;
        ArrayList pendingItems = immersiveActivity.pendingItems;
        // This app is always the first pending entry, ahead of the apps from bdList.
        pendingItems.add(new ImmersiveAppItem("微蓝车机助手", immersiveActivity.context.getPackageName()));
        for (AppInfo next : (ArrayList<AppInfo>) SharedHolder.helper.bdList) {
            String packageName = next.packageName;
            // Apps with no package name are left out, because the package name is what the policy
            // string is built from.
            if (packageName != null && !packageName.isEmpty()) {
                pendingItems.add(new ImmersiveAppItem(next.label, next.packageName));
            }
        }
        String string = "";
        try {
            // Reading the global setting can throw without permission, in which case the shell
            // command is tried; if either gives nothing, an empty string is passed on.
            String str = Settings.Global.getString(immersiveActivity.getContentResolver(), "policy_control");
            if (str != null) {
                string = str;
            }
        } catch (Exception e) {
            ShellResult result = androidx.activity.result.c.n("settings get global policy_control");
            if (result.exitCode == 0) {
                string = result.getOutput();
            }
        }
        progressCallback.e(string);
        progressCallback.a();
    }

    @Override
    public final void d(t2.f_2 baseItemAdapter, View view, int i) {
        String str;
        int type = this.listenerType;
        ImmersiveActivity immersiveActivity = this.activity;
        switch (type) {
            // Stores the chosen mode (0 to 3) on the focused app, then rebuilds the combined
            // policy from every pending app.
            case 0:
                immersiveActivity.appRecyclerView.requestFocus();
                immersiveActivity.returnLayout.setVisibility(8);
                t2.f_2 appAdapter = immersiveActivity.appAdapter;
                ((ImmersiveAppItem) j6.e_2.W(immersiveActivity.navFocusIndex, appAdapter.d)).position = i;
                immersiveActivity.appAdapter.d(immersiveActivity.navFocusIndex);
                int index = 0;
                String fullApps = "";
                String statusApps = fullApps;
                String navigationApps = fullApps;
                while (true) {
                    if (index >= immersiveActivity.pendingItems.size()) {
                        if (!fullApps.isEmpty()) {
                            str = "immersive.full=".concat(fullApps);
                        } else {
                            str = "";
                        }
                        if (!statusApps.isEmpty()) {
                            if (!str.isEmpty()) {
                                str = str.concat(":");
                            }
                            // Sections are joined with ":", for example
                            // "immersive.full=a,:immersive.status=b,"; each package list keeps its
                            // trailing comma.
                            str = str + "immersive.status=" + statusApps;
                        }
                        if (!navigationApps.isEmpty()) {
                            if (!str.isEmpty()) {
                                str = str.concat(":");
                            }
                            str = str + "immersive.navigation=" + navigationApps;
                        }
                        immersiveActivity.postDelayedUpdate(str);
                        return;
                    } else {
                        ImmersiveAppItem appItem = (ImmersiveAppItem) immersiveActivity.pendingItems.get(index);
                        if (appItem.position == 1) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(fullApps);
                            sb.append(appItem.path);
                            sb.append(",");
                            fullApps = sb.toString();
                        } else if (appItem.position == 2) {
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(statusApps);
                            sb2.append(appItem.path);
                            sb2.append(",");
                            statusApps = sb2.toString();
                        } else if (appItem.position == 3) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(navigationApps);
                            sb3.append(appItem.path);
                            sb3.append(",");
                            navigationApps = sb3.toString();
                        }
                        index++;
                    }
                }
            case 1:
            default:
                // Clicking the mode that is already selected does nothing.
                if (immersiveActivity.settingsFocusIndex == i) {
                    return;
                }
                ((ListItem) j6.e_2.W(immersiveActivity.settingsFocusIndex, immersiveActivity.settingsAdapter.d)).checked = false;
                immersiveActivity.settingsAdapter.d(immersiveActivity.settingsFocusIndex);
                immersiveActivity.settingsFocusIndex = i;
                ((ListItem) j6.e_2.W(i, immersiveActivity.settingsAdapter.d)).checked = true;
                immersiveActivity.settingsAdapter.d(immersiveActivity.settingsFocusIndex);
                ArrayList pendingItems = immersiveActivity.pendingItems;
                // Changing the global mode clears every per-app selection and position and posts
                // "null" as the policy.
                for (ImmersiveAppItem next : (ArrayList<ImmersiveAppItem>) pendingItems) {
                    next.selected = false;
                    next.position = 0;
                }
                immersiveActivity.appAdapter.A(pendingItems);
                immersiveActivity.postDelayedUpdate("null");
                int focusIndex = immersiveActivity.settingsFocusIndex;
                // Modes 1 to 3 pick apps for a single policy, mode 0 shows only the description
                // and hides the app list, and any other mode, such as 4, sets each app on its own.
                if (focusIndex < 1 || focusIndex > 3) {
                    if (immersiveActivity.settingsFocusIndex == 0) {
                        immersiveActivity.titleTextView.setText("简要说明：");
                        immersiveActivity.appRecyclerView.setVisibility(8);
                        return;
                    }
                    immersiveActivity.titleTextView.setText("下面点击应用进行单独设置模式");
                    immersiveActivity.appRecyclerView.setVisibility(0);
                    return;
                }
                immersiveActivity.titleTextView.setText("在下面选中要实行此模式的应用");
                immersiveActivity.appRecyclerView.setVisibility(0);
                return;
            case 2:
                AppUtils.scaleBounce(view);
                String policy = "";
                // In every mode except 4, a click toggles the app and the whole policy string is
                // rebuilt from the selected apps.
                if (immersiveActivity.settingsFocusIndex != 4) {
                    ((ImmersiveAppItem) j6.e_2.W(i, immersiveActivity.appAdapter.d)).selected = !((ImmersiveAppItem) j6.e_2.W(i, immersiveActivity.appAdapter.d)).selected;
                    immersiveActivity.appAdapter.d(i);
                    int mode = immersiveActivity.settingsFocusIndex;
                    if (mode == 1) {
                        policy = "immersive.full=";
                    } else if (mode == 2) {
                        policy = "immersive.status=";
                    } else if (mode == 3) {
                        policy = "immersive.navigation=";
                    }
                    for (ImmersiveAppItem next2 : (ArrayList<ImmersiveAppItem>) immersiveActivity.pendingItems) {
                        if (next2.selected) {
                            policy = policy + next2.path + ",";
                        }
                    }
                    immersiveActivity.postDelayedUpdate(policy);
                    return;
                }
                // In mode 4, the click opens the per-app mode list with the app's current position
                // checked; the position indexes the four nav items, so it must stay within 0 to 3.
                immersiveActivity.navFocusIndex = i;
                immersiveActivity.returnLayout.setVisibility(0);
                ((ListItem) j6.e_2.W(0, immersiveActivity.navAdapter.d)).checked = false;
                ((ListItem) j6.e_2.W(1, immersiveActivity.navAdapter.d)).checked = false;
                ((ListItem) j6.e_2.W(2, immersiveActivity.navAdapter.d)).checked = false;
                ((ListItem) j6.e_2.W(3, immersiveActivity.navAdapter.d)).checked = false;
                ((ListItem) j6.e_2.W(((ImmersiveAppItem) j6.e_2.W(i, immersiveActivity.appAdapter.d)).position, immersiveActivity.navAdapter.d)).checked = true;
                // refresh the whole mode list
                immersiveActivity.navAdapter.a.b();
                immersiveActivity.navRecyclerView.requestFocus();
                immersiveActivity.navRecyclerView.setSelection(((ImmersiveAppItem) j6.e_2.W(i, immersiveActivity.appAdapter.d)).position);
                return;
        }
    }
}
