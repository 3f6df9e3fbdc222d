/*
 * Consumes key presses that reach the edge of a TvRecyclerView by shaking the edge item: a left
 * press shakes it horizontally, and an up or down press shakes it vertically.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

public final class BorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View view) {
        if (direction == View.FOCUS_LEFT) {
            AppUtils.shakeHorizontal(660, view);
            return true;
        }
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) {
            AppUtils.shakeVertical(661, view);
            return true;
        }
        // Right presses return false and are not consumed.
        return false;
    }
}
