/*
 * Routes a click to one of three static ConflictDialog handlers, picked by the action code fixed
 * at construction, so one listener class can serve several buttons of the same dialog.
 */
package app.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ConflictDialog host;
    public final int action;

    public ActionClickListener(ConflictDialog conflictDialog, int action) {
        this.action = action;
        this.host = conflictDialog;
    }

    @Override
    public final void onClick(View v) {
        // Any code other than 0 or 1, negative ones included, falls through to the negative
        // handler.
        switch (action) {
            case 0:
                ConflictDialog.onPositiveClick(host);
                break;
            case 1:
                ConflictDialog.onNeutralClick(host);
                break;
            default:
                ConflictDialog.onNegativeClick(host);
                break;
        }
    }
}
