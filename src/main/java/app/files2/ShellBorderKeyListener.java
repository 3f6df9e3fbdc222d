/*
 * Edge-key handler for a list in ShellActivity: left and right shake the view with 444, and up
 * moves focus to the command input.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ShellActivity;

public final class ShellBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    public final ShellActivity activity;

    public ShellBorderKeyListener(ShellActivity shellActivity) {
        this.activity = shellActivity;
    }

    @Override
    public final boolean onInBorderKeyEvent(int key, View view) {
        ShellActivity shellActivity;
        switch (key) {
            case View.FOCUS_LEFT:

            case View.FOCUS_RIGHT:
                AppUtils.shakeHorizontal(444, view);
                break;
            case View.FOCUS_UP:
                shellActivity = this.activity;
                shellActivity.cmdInput.requestFocus();
                break;
            // Down and every other key return false, so leaving the list downward is left to
            // default handling.
            default:
                return false;
        }
        return true;
    }
}
