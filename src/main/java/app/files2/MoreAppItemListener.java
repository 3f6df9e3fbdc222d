/*
 * Opens AppActionDialog for an app row in MoreAppActivity, whether the row is clicked or
 * long-clicked. Both handlers build the dialog with the row index, the AppInfo at that index, the
 * value 2 and an ActionDispatcher bound to the activity. Each shows it and then selects and
 * focuses its first list entry. The long-click handler returns true so the press is consumed.
 */
package app.files2;

import android.view.View;

import com.weltatro.appmanage.ui.MoreAppActivity;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import adapter.ItemLongClickListener;
import app.devicelist.AppInfo;
import app.ui.AppActionDialog;
import app.collections.ListUtil;
import app.filecache.ActionDispatcher;

public final class MoreAppItemListener implements ItemLongClickListener, ItemClickListener {
    public final MoreAppActivity activity;

    public MoreAppItemListener(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override

    public final boolean onItemLongClick(BaseItemAdapter itemAdapter, View view, int i) {
        MoreAppActivity moreAppActivity = this.activity;
        moreAppActivity.getClass();
        AppActionDialog appActionDialog = new AppActionDialog(moreAppActivity.activity, moreAppActivity.activity, i, (AppInfo) ListUtil.get(i, moreAppActivity.adapter.items), 2, new ActionDispatcher(15, moreAppActivity));

        appActionDialog.show();
        // Selection and focus move into the dialog's list at its first entry, so key navigation
        // starts inside the dialog.
        appActionDialog.appList.setSelection(0);
        appActionDialog.appList.requestFocus();
        return true;
    }

    @Override
    public final void onItemClick(BaseItemAdapter baseItemAdapter, View view, int i) {
        MoreAppActivity moreAppActivity = this.activity;
        moreAppActivity.getClass();
        AppActionDialog appActionDialog = new AppActionDialog(moreAppActivity.activity, moreAppActivity.activity, i, (AppInfo) ListUtil.get(i, moreAppActivity.adapter.items), 2, new ActionDispatcher(15, moreAppActivity));

        appActionDialog.show();
        appActionDialog.appList.setSelection(0);
        appActionDialog.appList.requestFocus();

    }
}
