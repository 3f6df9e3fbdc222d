/*
 * Applies the result of a permission toggle to one row of PermissionListDialog. On success it
 * flips the item's granted flag and redraws the row at index. In any mode other than 0, it also
 * sets the state label. On failure it shows the message and leaves the item unchanged. index must
 * be the item's position in permissionAdapter.
 */
package app.ui;

import app.adb.StateListener;
import app.adb.ToastUtils;
import app.devicelist.PermissionInfo2;

public final class PermissionToggleCallback implements StateListener {
    public final int mode;
    public final PermissionListDialog owner;
    public final PermissionInfo2 app;
    public final int index;

    public PermissionToggleCallback(PermissionListDialog dialog, PermissionInfo2 item, int index, int mode) {
        this.mode = mode;
        this.owner = dialog;
        this.app = item;
        this.index = index;
    }

    @Override
    public final void notifyState(String message, boolean success) {
        switch (this.mode) {
            case 0:
                {
                    PermissionListDialog owner = this.owner;
                    owner.getClass();
                    if (success) {
                        // XOR with true toggles the flag: true becomes false and false becomes
                        // true.
                        this.app.granted ^= true;
                        owner.permissionAdapter.notifyItemChanged(this.index);
                    } else {
                        ToastUtils.show(message, false);
                    }
                    return;
                }
            default:
                {
                    PermissionListDialog owner = this.owner;
                    owner.getClass();
                    if (success) {
                        PermissionInfo2 app2 = this.app;
                        // The label follows the flipped value: granted true gives "已允许" and false
                        // gives "已拒绝".
                        app2.state = (app2.granted ^= true) ? "已允许" : "已拒绝";
                        owner.permissionAdapter.notifyItemChanged(this.index);
                    } else {
                        ToastUtils.show(message, false);
                    }
                    return;
                }
        }
    }
}
