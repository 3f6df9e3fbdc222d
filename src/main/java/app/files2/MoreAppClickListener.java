/*
 * Handles taps and long presses on the app grid of an AppListFragment. The last grid item is a
 * special entry: tapping it reorders the shared menuList and opens MoreAppActivity. Other items
 * open the app menu or launch the app, depending on SharedHolder.helper.mClickApp.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import com.weltatro.appmanage.ui.MoreAppActivity;
import app.ui2.BaseActivity;
import app.collections.ListUtil;
import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import adapter.ItemLongClickListener;

public final class MoreAppClickListener implements ItemLongClickListener, ItemClickListener {
    public final AppListFragment host;

    public MoreAppClickListener(AppListFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(BaseItemAdapter baseItemAdapter, View view, int pagePosition) {
        // The last item has no menu, but the long press is still consumed.
        if (pagePosition == baseItemAdapter.getItemCount() - 1) return true;
        host.showMenu(pagePosition);
        return true;
    }

    @Override
    public void onItemClick(BaseItemAdapter baseItemAdapter, View view, int pagePosition) {
        AppUtils.scaleBounce(view);
        // Read before the last-item check and used only for ordinary items.
        AppInfo appInfo = (AppInfo) ListUtil.get(pagePosition, host.adapter.items);
        if (pagePosition == baseItemAdapter.getItemCount() - 1) {
            // Disabled or missing apps go to the front
            for (int i = 0; i < SharedHolder.helper.menuList.size(); i++) {
                AppInfo app = (AppInfo) SharedHolder.helper.menuList.get(i);
                if (!app.enabled || app.missing) {
                    SharedHolder.helper.menuList.remove(i);
                    SharedHolder.helper.menuList.add(0, app);
                }
            }
            // User-removable apps go to the end
            for (int i = SharedHolder.helper.menuList.size() - 1; i >= 0; i--) {
                AppInfo app = (AppInfo) SharedHolder.helper.menuList.get(i);
                if (app.userRemovable) {
                    SharedHolder.helper.menuList.remove(i);
                    SharedHolder.helper.menuList.add(app);
                }
            }
            // Only a BaseActivity host can open the screen; any other host makes the cast throw, and
            // the click is then ignored.
            try {
                ((BaseActivity) host.activity).startPage(MoreAppActivity.class);
            } catch (Exception ignored) {
            }
            return;
        }

        // mClickApp chooses between launching on tap and showing the menu on tap.
        if (!SharedHolder.helper.mClickApp) {
            host.showMenu(pagePosition);
        } else {
            AppUtils.launchApp(host.activity, host.context, appInfo);
        }
    }
}
