/*
 * When focus tries to leave a TvRecyclerView at its edge, shakes the focused view along the key's
 * axis and returns true to consume the key; other directions return false.
 */
package app.ui;

import android.view.View;

import app.adb.AppUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class InBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public final boolean onInBorderKeyEvent(int direction, View focused) {
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                AppUtils.shakeHorizontal(555, focused);
                return true;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                AppUtils.shakeVertical(555, focused);
                return true;
        }
        return false;
    }
}
