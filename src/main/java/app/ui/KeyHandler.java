/*
 * Key listener whose behaviour is picked by a kind code: kinds 0 and 1 swallow every key, and any
 * other kind shakes the view for released up or right keys without consuming anything.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import app.adb.AppUtils;


public final class KeyHandler implements View.OnKeyListener {
    public final int kind;

    public KeyHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                // consumes every key
                return true;
            }
            case 1: {
                return true;
            }
            default:
                // Only ACTION_UP is checked, so each press shakes once on release; returning false
                // leaves the key to the view's normal handling.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_UP) {
                    AppUtils.shakeVertical(333, v);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_UP) {
                    AppUtils.shakeHorizontal(333, v);
                }
                return false;
        }
    }
}
