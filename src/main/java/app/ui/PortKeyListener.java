package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cj888.top.R;

/**
 * Keys of the ADB port field in AdbPortDialog (kind 0, the only one built): down, or enter from the
 * keyboard, moves on to the background choices below; up has nothing above and is swallowed. The
 * port itself is saved when the dialog is dismissed.
 */
public final class PortKeyListener implements View.OnKeyListener {
    public final AdbPortDialog dialog;
    public final int kind;

    public PortKeyListener(AdbPortDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Focus moves on key down only; the key up is consumed too, so it does nothing else.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.findViewById(R.id.v_list1).requestFocus();
            }
            return true;
        }
        // Up is consumed with nothing done; every other key stays with the field, so typing still
        // works.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }
}
