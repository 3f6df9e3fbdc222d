/*
 * Handles the two buttons of the kind-0 ConfirmDialog. Kind 0 stops scanning, removes the
 * callback's row from its root list, closes the dialog and starts ClearDataTask; every other kind
 * just closes the dialog.
 */
package app.ui;

import android.view.View;

import app.adb.ServerHolder;
import app.files2.FileActionListener;

public final class StopScanClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmDialog dialog;

    public StopScanClickListener(ConfirmDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        ConfirmDialog confirmDialog = dialog;
        int which = kind;
        if (which == 0) {
            ServerHolder.instance.scanning = false;
            FileActionListener listener = (FileActionListener) confirmDialog.callback;
            listener.page.rootAdapter.remove(listener.position);
            confirmDialog.dismiss();
            // ClearDataTask asserts it is off the main thread, so it needs its own thread.
            new Thread(new ClearDataTask()).start();
        } else if (which != 1) {
            confirmDialog.dismiss();
        } else {
            confirmDialog.dismiss();
        }
    }
}
