/*
 * Keeps focus inside a list at its borders: each arrow direction shakes the focused view and
 * returns true to consume the key, while other directions return false.
 */
package app.ui;

import android.view.View;

import app.adb.AppUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class NewItemBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public final boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction == View.FOCUS_UP) {
            AppUtils.shakeVertical(332, focused);
            return true;
        }
        if (direction == View.FOCUS_DOWN) {
            AppUtils.shakeVertical(331, focused);
            return true;
        }
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(333, focused);
            return true;
        }
        return false;
    }
}
