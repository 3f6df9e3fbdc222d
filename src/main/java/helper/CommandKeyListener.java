package helper;

import android.view.KeyEvent;
import android.view.View;

import com.weltatro.appmanage.ui.ShellActivity;

/**
 * Keys of the shell screen's command field (kind 3, the only one built): down, or enter from the
 * keyboard, moves to the button row that runs the command; up has nothing above and is swallowed.
 */
public final class CommandKeyListener implements View.OnKeyListener {
    public final ShellActivity activity;
    public final int kind;

    public CommandKeyListener(ShellActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the press moves focus. The release is still consumed so it does not reach the
            // field.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.buttonList.requestFocus();
            }
            return true;
        }
        // Up is consumed because there is nothing above to move to; every other key goes on to the
        // field.
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }
}
