/*
 * D-pad handler whose behavior is fixed by mode at construction: modes 0 and 1 move focus to a
 * TextView target on right or left, and any other mode treats the target as a KeywordDialog.
 * CopyAdapter pairs a cover button and a skip button with modes 0 and 1 so focus hops between
 * them.
 */
package app.devicelist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.KeywordDialog;

import com.cj888.top.R;

public final class KeyNavListener implements View.OnKeyListener {
    public final int mode;
    /**
     * Its real type must match mode, TextView for 0 and 1 and KeywordDialog otherwise, or the cast
     * in onKey throws.
     */
    public final KeyEvent.Callback target;

    public KeyNavListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (this.mode) {
            case 0:
                // DPAD_RIGHT moves focus to the target view
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Not consumed: key-up and other keys fall back to the view's default
                    // handling.
                    return false;
                }
                ((TextView) this.target).requestFocus();
                return true;
            case 1:
                // DPAD_LEFT moves focus to the target view
                if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                    return false;
                } else {
                    ((TextView) this.target).requestFocus();
                    return true;
                }
            default:
                // DPAD_DOWN jumps to the confirm button, DPAD_UP is swallowed
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Focus moves on key-down only, yet the matching key-up is consumed too.
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        ((KeywordDialog) this.target).findViewById(R.id.v_btn_confirm).requestFocus();
                    }
                } else if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                return handled;
        }
    }
}
