/*
 * Keeps focus inside a list at its edges. Every arrow direction only shakes the view, horizontally
 * for left and right and vertically for up and down, each with 666, and consumes the key. Other
 * key codes return false.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class CleanBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {


    @Override
    public final boolean onInBorderKeyEvent(int key, View view) {

        switch (key) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                AppUtils.shakeHorizontal(666, view);
                return true;
            case View.FOCUS_DOWN:
            case View.FOCUS_UP:
                AppUtils.shakeVertical(666, view);
                return true;
            default:
                return false;
        }
    }
}
