package app.ui;

import android.view.KeyEvent;
import android.view.View;

import app.adb.AppUtils;

import com.weltatro.appmanage.ui.CleanActivity;

/**
 * D-pad handling of the clean screen's confirm button (kind 2, the only one built): up goes to the
 * junk list when it has rows, whose bottom edge leads back here; down has nowhere to go and shakes.
 */
public final class CleanKeyListener implements View.OnKeyListener {
    public final CleanActivity activity;
    public final int kind;

    public CleanKeyListener(CleanActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // With an empty list up is not consumed, so the default focus search handles it.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && activity.adapter.getItemCount() > 0) {
            // Focus moves on key down; the key up is consumed as well, so it reaches no other
            // view.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.list.requestFocus();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down shakes on release only, while both halves of the press are consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                AppUtils.shakeVertical(333, view);
            }
            return true;
        }
        return false;
    }
}
