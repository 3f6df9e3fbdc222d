package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

/**
 * Shakes at the right, top or bottom edge; left is not consumed, so focus can still leave that
 * way.
 */
public final class DpadBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public boolean onInBorderKeyEvent(int direction, View view) {
        // 66 is View.FOCUS_RIGHT; 33 and 130 are FOCUS_UP and FOCUS_DOWN.
        if (direction == 66) {
            AppUtils.shakeHorizontal(333, view);
            return true;
        }
        if (direction == 130 || direction == 33) {
            AppUtils.shakeVertical(333, view);
            return true;
        }
        return false;
    }
}
