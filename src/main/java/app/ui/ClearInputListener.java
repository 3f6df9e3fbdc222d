package app.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Long press of OK on the start-password screen ("输错了就长按按OK键"): the keys entered so far are
 * dropped.
 */
public final class ClearInputListener implements View.OnLongClickListener {
    public final StartPasswordDialog dialog;
    public final TextView passwordDisplay;

    public ClearInputListener(StartPasswordDialog dialog, TextView passwordDisplay) {
        this.dialog = dialog;
        this.passwordDisplay = passwordDisplay;
    }

    @Override
    public boolean onLongClick(View view) {
        dialog.password = "";
        // The display is redrawn from the now empty input.
        StartPasswordDialog.showMaskedInput(dialog, passwordDisplay);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
