/*
 * Sends focus from a TvRecyclerView's top or bottom edge to the activity's navRecyclerView, but
 * only while returnLayout is visible.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.ImmersiveActivity;

public final class ImmersiveBorderKeyListener implements TvRecyclerView.OnInBorderKeyEventListener {
    public final ImmersiveActivity activity;

    public ImmersiveBorderKeyListener(ImmersiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View view) {
        if ((direction == View.FOCUS_DOWN || direction == View.FOCUS_UP) && activity.returnLayout.getVisibility() == View.VISIBLE) {
            activity.navRecyclerView.requestFocus();
            return true;
        }
        // Other directions, or a hidden returnLayout, are not consumed.
        return false;
    }
}
