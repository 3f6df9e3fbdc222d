/*
 * Switches PermissionListDialog between two tabs. Mode 0 activates the first tab and shows the
 * permissions list. Any other mode activates the second tab, empties pendingList, shows it, and
 * runs "cmd appops get" for the package, with a PermissionPresenter receiving the result.
 */
package app.ui;

import android.view.View;

import app.adb.ShellHolder;

import java.util.ArrayList;

public final class TabClickListener implements View.OnClickListener {
    public final int mode;
    public final PermissionListDialog owner;

    public TabClickListener(PermissionListDialog dialog, int mode) {
        this.mode = mode;
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.firstTab.setActivated(true);
                this.owner.secondTab.setActivated(false);
                // The full permissions list is reused as it is, with no reload.
                this.owner.permissionAdapter.setItems(this.owner.permissions);
                return;
            default:
                this.owner.firstTab.setActivated(false);
                this.owner.secondTab.setActivated(true);
                ArrayList pendingList = this.owner.pendingList;
                // The list is cleared and bound empty before the async query, so earlier rows do
                // not stay on screen while it runs.
                pendingList.clear();
                this.owner.permissionAdapter.setItems(pendingList);
                // packageName is appended to the command without quoting.
                ShellHolder.shell.execAsync("cmd appops get " + this.owner.packageName, new PermissionPresenter(owner));
                return;
        }
    }
}
