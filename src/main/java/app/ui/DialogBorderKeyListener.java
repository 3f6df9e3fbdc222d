package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;

/**
 * The values match View.FOCUS_LEFT/RIGHT and UP/DOWN. The edge shakes and the event is consumed in
 * those directions only.
 */
public final class DialogBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    public final boolean onInBorderKeyEvent(int keyCode, View view) {
        if (keyCode == 17 || keyCode == 66) {
            AppUtils.shakeHorizontal(555, view);
            return true;
        } else if (keyCode != 33 && keyCode != 130) {
            return false;
        } else {
            AppUtils.shakeVertical(555, view);
            return true;
        }
    }
}
