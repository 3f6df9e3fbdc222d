/*
 * Edge-key handler for vertical lists: left, right and up shake the focused view and are consumed;
 * down returns false and is left to default handling.
 */
package app.ui;

import android.view.View;

import app.adb.AppUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ListBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public boolean onInBorderKeyEvent(int direction, View focused) {
        if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_LEFT) {
            AppUtils.shakeHorizontal(333, focused);
            return true;
        }
        if (direction == View.FOCUS_UP) {
            AppUtils.shakeVertical(333, focused);
            return true;
        }
        return false;
    }

}
