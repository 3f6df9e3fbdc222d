/*
 * Handles taps in two single-choice setting lists of AdbPortDialog, chosen by kind. Both kinds
 * clear the previous entry's enabled flag, set the tapped one, remember the new index on the
 * dialog and persist it. Kind 0 then applies a status bar mode to the dialog and activity windows
 * and recomputes contentHeight; any other kind sets the dialog window's background. Tapping the
 * entry already chosen changes nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.devicelist.NamedToggle;
import app.devicelist.SettingAdapter;
import app.collections.ListUtil;
import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;

import com.cj888.top.R;

public final class ThemeSelectListener implements ItemClickListener {
    public final AdbPortDialog dialog;
    public final SettingAdapter adapter;
    public final int kind;

    public ThemeSelectListener(AdbPortDialog adbPortDialog, SettingAdapter settingAdapter, int kind) {
        this.kind = kind;
        this.dialog = adbPortDialog;
        this.adapter = settingAdapter;
    }

    @Override
    public final void onItemClick(BaseItemAdapter adapter, View view, int position) {
        switch (kind) {
            case 0:
                AdbPortDialog d = dialog;
                int ci = d.gravityIndex;
                // Example: with gravityIndex 1, a tap on 3 disables item 1, stores 3 as
                // gravityIndex, enables item 3 and saves barMode 3.
                if (ci != position) {
                    // The adapter parameter is shadowed: updates go to the SettingAdapter given at
                    // construction, not the one that reported the click.
                    SettingAdapter adp = this.adapter;
                    NamedToggle prev = (NamedToggle) ListUtil.get(ci, adp.items);
                    prev.enabled = false;
                    // gravityIndex is updated only after this call, so the old row is the one
                    // refreshed here.
                    adp.setItem(d.gravityIndex, prev);
                    d.gravityIndex = position;
                    NamedToggle cur = (NamedToggle) ListUtil.get(position, adp.items);
                    cur.enabled = true;
                    adp.setItem(d.gravityIndex, cur);
                    AppConfig config = SharedHolder.helper;
                    config.barMode = position;
                    // A failing addProperty is ignored; barMode in memory has already changed and
                    // save still runs.
                    try {
                        config.settings.addProperty("mBarMode", position);
                    } catch (Exception e) {
                    }
                    config.save();
                    Window dw = d.getWindow();
                    Context ctx = d.dialogContext;
                    // The dialog's window gets the new style with true, then the host activity's
                    // window with false.
                    AppUtils.setStatusBarStyle(dw, ctx, position, true);
                    Activity act = d.hostActivity;
                    Window aw = act.getWindow();
                    AppUtils.setStatusBarStyle(aw, ctx, position, false);
                    AppConfig hc1 = SharedHolder.helper;
                    // contentHeight is recomputed because a bar change alters the available height; in
                    // touch mode it is the pager height, otherwise the pager plus the menu height.
                    // PopupDialog reads it as the height of maximised dialogs.
                    if (hc1.touchMode) {
                        hc1.contentHeight = act.findViewById(R.id.v_Pager).getHeight();
                    } else {
                        int menuH = act.findViewById(R.id.v_menu).getHeight();
                        hc1.contentHeight = act.findViewById(R.id.v_Pager).getHeight() + menuH;
                    }
                }
                break;
            default:
                AdbPortDialog d2 = dialog;
                int di = d2.directionIndex;
                // Same steps as kind 0, using directionIndex and the background setting instead.
                if (di != position) {
                    SettingAdapter adp2 = this.adapter;
                    NamedToggle prev2 = (NamedToggle) ListUtil.get(di, adp2.items);
                    prev2.enabled = false;
                    adp2.setItem(d2.directionIndex, prev2);
                    d2.directionIndex = position;
                    NamedToggle cur2 = (NamedToggle) ListUtil.get(position, adp2.items);
                    cur2.enabled = true;
                    adp2.setItem(d2.directionIndex, cur2);
                    Window w = d2.window;
                    // Positions 0 to 4 map to bj_0 to bj_4; any other position leaves the
                    // background unchanged but is still stored as appBackground.
                    if (position == 0) {
                        w.setBackgroundDrawableResource(R.drawable.bj_0);
                    } else if (position == 1) {
                        w.setBackgroundDrawableResource(R.drawable.bj_1);
                    } else if (position == 2) {
                        w.setBackgroundDrawableResource(R.drawable.bj_2);
                    } else if (position == 3) {
                        w.setBackgroundDrawableResource(R.drawable.bj_3);
                    } else if (position == 4) {
                        w.setBackgroundDrawableResource(R.drawable.bj_4);
                    }
                    AppConfig hc2 = SharedHolder.helper;
                    hc2.appBackground = position;
                    try {
                        hc2.settings.addProperty("mAppBackground", position);
                    } catch (Exception e2) {
                    }
                    hc2.save();
                }
                break;
        }
    }
}
