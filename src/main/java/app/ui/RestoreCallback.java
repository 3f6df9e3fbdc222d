/*
 * Serves as confirm-dialog callback and shell state listener for an AppActionDialog, with
 * behaviour set by mode. onYes either restores the package through an AppActionTask or deletes the
 * path at appInfo.sourceDir. onNo starts the app action (mode 0) or uninstalls (mode 2).
 * notifyState closes the dialog and shows success or the failure message.
 */
package app.ui;

import app.adb.AppActionTask;
import app.adb.ShellHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;
import shell.ShellCommand;

import com.hjq.toast.Toaster;

public final class RestoreCallback implements ConfirmListener, StateListener {
    public final int mode;
    public final AppActionDialog dialog;

    public RestoreCallback(AppActionDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onYes() {
        // Modes 0 and 2 act only on no; for mode 3 yes restores the package, and for
        // other modes it reinstalls from apkPath.
        switch (this.mode) {
            case 0:
            case 2:
                return;
            case 3:
                AppActionDialog dialog2 = this.dialog;
                dialog2.getClass();
                androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
                String str = dialog2.appInfo.packageName;
                // The listener is assigned on the shared shell before the task is queued, so it is
                // already in place when the executor runs the task.
                shell.second = new AppMenuClickListener(dialog2, 5);
                ShellCommand.executor.execute(new AppActionTask(shell, str, 4));
                return;
            default:
                // The ListItemClickListener is built with mode 3 and this instance, and is passed
                // to deletePath along with the path.
                ShellHolder.shell.deletePath(this.dialog.appInfo.sourceDir, new androidx.fragment.app.ListItemClickListener(3, this));
                return;
        }
    }

    @Override
    public final void onNo() {
        switch (this.mode) {
            case 0:
                this.dialog.startAppAction();
                return;
            case 2:
                this.dialog.uninstallApp();
                return;
            default:
                return;
        }
    }

    @Override
    public final void notifyState(String message, boolean success) {
        // The dialog is dismissed on both outcomes, before the toast is shown.
        this.dialog.dismiss();
        if (success) {
            Toaster.showShort("应用已恢复安装");
            return;
        }
        ToastUtils.show(message, false);
    }
}
