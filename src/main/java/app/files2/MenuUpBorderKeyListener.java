package app.files2;

import android.view.View;

import app.adb.AppUtils;
import org.greenrobot.eventbus.EventBus;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Right, left and down at the list edge shake the item and consume the key, while up posts "up" on
 * the bus so another view can take focus.
 */
public final class MenuUpBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    @Override
    public final boolean onInBorderKeyEvent(int direction, View itemView) {
        if (direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(333, itemView);
            return true;
        }
        if (direction == View.FOCUS_UP) {
            EventBus.getDefault().post("up");
            return true;
        }
        if (direction == View.FOCUS_LEFT) {
            AppUtils.shakeHorizontal(332, itemView);
            return true;
        }
        if (direction == View.FOCUS_DOWN) {
            AppUtils.shakeVertical(331, itemView);
            return true;
        }
        // Any other direction is not consumed and goes on to default handling.
        return false;
    }
}
