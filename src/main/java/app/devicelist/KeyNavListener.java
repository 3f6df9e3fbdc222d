package app.devicelist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.KeywordDialog;

import com.cj888.top.R;

/**
 * Mode 0 and 1 expect a TextView target, any other mode a KeywordDialog.
 */
public final class KeyNavListener implements View.OnKeyListener {
    public final int mode;
    public final KeyEvent.Callback view;

    public KeyNavListener(KeyEvent.Callback target, int i) {
        this.mode = i;
        this.view = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (this.mode) {
            case 0:
                // DPAD_RIGHT moves focus to the target view
                if (keyEvent.getAction() != 0 || keyCode != 22) {
                    return false;
                }
                ((TextView) this.view).requestFocus();
                return true;
            case 1:
                // DPAD_LEFT moves focus to the target view
                if (keyEvent.getAction() != 0 || keyCode != 21) {
                    return false;
                } else {
                    ((TextView) this.view).requestFocus();
                    return true;
                }
            default:
                // DPAD_DOWN jumps to the confirm button, DPAD_UP is swallowed
                if (keyCode == 20) {
                    if (keyEvent.getAction() == 0) {
                        ((KeywordDialog) this.view).findViewById(R.id.v_btn_confirm).requestFocus();
                    }
                } else if (keyCode != 19) {
                    return false;
                }
                return handled;
        }
    }
}
