/*
 * Handles D-pad presses at a grid edge: right, left and down shake the focused view and consume
 * the event, while up returns false so it is left to default focus handling.
 */
package app.ui;

import android.view.View;

import app.adb.AppUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class GridBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {

        if (direction == View.FOCUS_RIGHT) {

            AppUtils.shakeHorizontal(333, focused);
            return true;

        }

        if (direction == View.FOCUS_LEFT) {

            AppUtils.shakeHorizontal(322, focused);
            return true;

        }

        if (direction == View.FOCUS_DOWN) {

            AppUtils.shakeVertical(311, focused);
            return true;

        }

        return false;
    }
}
