/*
 * Turns D-pad presses into the StartPasswordDialog password. Each released up, down, left or right
 * key appends 上, 下, 左 or 右 to dialog.password, calls showMaskedInput to refresh textView, and
 * returns true to consume the key. For example, up, up, right yields "上上右".
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.h_2;

public final class KeyDirectionListener implements View.OnKeyListener {
    public final StartPasswordDialog dialog;
    public final TextView textView;
    public KeyDirectionListener(StartPasswordDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_UP counts, so one press adds one character even when a held key repeats
        // ACTION_DOWN. The down events return false and are not consumed.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        TextView textView = this.textView;
        StartPasswordDialog dialog2 = this.dialog;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            dialog2.password = h_2.appendAll(new StringBuilder(),dialog2.password, "上");
            StartPasswordDialog.showMaskedInput(dialog2, textView);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            dialog2.password = h_2.appendAll(new StringBuilder(),dialog2.password, "下");
            StartPasswordDialog.showMaskedInput(dialog2, textView);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            dialog2.password = h_2.appendAll(new StringBuilder(),dialog2.password, "左");
            StartPasswordDialog.showMaskedInput(dialog2, textView);
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            return false;
        } else {
            dialog2.password = h_2.appendAll(new StringBuilder(),dialog2.password, "右");
            StartPasswordDialog.showMaskedInput(dialog2, textView);
            return true;
        }
    }
}
