/*
 * At a list edge, left or right shakes the view horizontally and up or down shakes it vertically,
 * both with 555, and these return true; any other direction returns false.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

public final class IpListBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    public final boolean onInBorderKeyEvent(int direction, View view) {
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(555, view);
            return true;
        } else if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) {
            return false;
        } else {
            AppUtils.shakeVertical(555, view);
            return true;
        }
    }
}
