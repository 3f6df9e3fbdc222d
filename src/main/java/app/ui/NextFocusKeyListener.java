/*
 * Key listener that moves focus to a given view when D-pad down is pressed, with the mode deciding
 * whether the key events are consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class NextFocusKeyListener implements View.OnKeyListener {

    public final int mode;
    public final View textView;

    public NextFocusKeyListener(View textView, int mode) {
        super();

        this.mode = mode;
        this.textView = textView;
    }



    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // Modes 0 and 1 behave the same: focus moves only on ACTION_DOWN, but both actions of the
        // down key are consumed, and the up key is consumed without doing anything.
        switch (mode) {

            case 0:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        textView.requestFocus();
                    }

                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                break;
            case 1:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        textView.requestFocus();
                    }

                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    return true;
                }
                break;
            // Any other mode moves focus on down yet returns false, so the event still reaches
            // default handling and up passes through.
            default:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                        textView.requestFocus();
                    }

                }
                break;
        }

        return false;
    }
}
