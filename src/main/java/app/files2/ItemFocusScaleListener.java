/*
 * A click calls AppUtils.scaleBounce on the view; selection passes 1.03f, 1.03f to h_2.p and
 * pre-selection passes 1.0f, 1.0f, each with 100L.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;
import androidx.activity.h_2;

public final class ItemFocusScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i2) {
        AppUtils.scaleBounce(view);
    }

    @Override
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        // A null view returns before any call, here and in onItemSelected.
        if (view == null) {
            return;
        }
        h_2.p(view, 1.0f, 1.0f, 100L);
    }

    @Override
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        if (view == null) {
            return;
        }
        h_2.p(view, 1.03f, 1.03f, 100L);
    }
}
