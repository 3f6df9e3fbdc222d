package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

/**
 * Shakes the view at a list edge as feedback, and consumes only left, up and down presses.
 */
public final class BorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int n2, View view) {
        // 17 is View.FOCUS_LEFT; 33 and 130 are FOCUS_UP and FOCUS_DOWN.
        if (n2 == 17) {
            AppUtils.shakeHorizontal(660, view);
            return true;
        }
        if (n2 == 130 || n2 == 33) {
            AppUtils.shakeVertical(661, view);
            return true;
        }
        return false;
    }
}
