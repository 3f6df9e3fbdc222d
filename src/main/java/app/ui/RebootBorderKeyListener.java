/*
 * Reacts when a key press would move focus past a list's edge: left and right call
 * shakeHorizontal, up and down call shakeVertical, both with 555. Those four directions are
 * consumed; any other direction returns false so it passes on.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

public final class RebootBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public final boolean onInBorderKeyEvent(int direction, View view) {
        if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
            if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) {
                return false;
            }
            AppUtils.shakeVertical(555, view);
            return true;
        }
        AppUtils.shakeHorizontal(555, view);
        return true;
    }
}
