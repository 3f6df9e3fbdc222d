/*
 * At a list edge, left or right shakes the view horizontally (666) and down shakes it vertically
 * (555), and these return true; up and any other direction return false.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

public final class AppStartBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    public final boolean onInBorderKeyEvent(int direction, View view) {
        if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT) {
            AppUtils.shakeHorizontal(666, view);
            return true;
        } else if (direction != View.FOCUS_DOWN) {
            return false;
        } else {
            AppUtils.shakeVertical(555, view);
            return true;
        }
    }
}
