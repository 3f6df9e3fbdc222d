package app.ui;

import android.view.View;

/**
 * Mode 0 is the yes button (onYes); any other mode is the no button (onNo). Either way the
 * dialog closes after the callback runs.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmDialog dialog;

    public DialogClickListener(ConfirmDialog confirmDialog, int mode) {
        this.mode = mode;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ConfirmListener) this.dialog.callback).onYes();
                this.dialog.dismiss();
                return;
            default:
                ((ConfirmListener) this.dialog.callback).onNo();
                this.dialog.dismiss();
                return;
        }
    }
}
