/*
 * Handles D-pad keys for an ExtractFileDialog and a TvRecyclerView list. Pressing down moves focus
 * to the dialog's yes button, and pressing up moves it back to the list. Every other key is left
 * to default handling.
 */
package app.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class DialogKeyListener implements View.OnKeyListener {
    public final ExtractFileDialog dialog;
    public final TvRecyclerView list;

    public DialogKeyListener(ExtractFileDialog dialog, TvRecyclerView list) {
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        Dialog dialog = this.dialog;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.findViewById(R.id.v_btn_yes).requestFocus();
            }
            // Focus moves only on ACTION_DOWN, but returning true for the key-up event as well
            // keeps default focus search from also handling it.
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                list.requestFocus();
            }
            return true;
        }

        return false;
    }
}
