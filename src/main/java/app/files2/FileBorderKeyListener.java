/*
 * Answers D-pad presses at the list edge: right shakes the item horizontally, up or down shakes it
 * vertically, and both consume the key. Any other direction returns false, so default focus
 * handling continues.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FileBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {

    @Override
    public final boolean onInBorderKeyEvent(int direction, View itemView) {
        if (direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(333, itemView);
            return true;
        }
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            AppUtils.shakeVertical(333, itemView);
            return true;
        } else return false;
    }
}
