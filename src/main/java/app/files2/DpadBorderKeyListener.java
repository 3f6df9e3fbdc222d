/*
 * Handles the opposite side from BorderKeyListener: right presses shake the edge item horizontally
 * and up or down presses shake it vertically, both with 333 as the first argument.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

public final class DpadBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View view) {
        if (direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(333, view);
            return true;
        }
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
            AppUtils.shakeVertical(333, view);
            return true;
        }
        // Left presses return false and are not consumed.
        return false;
    }
}
