/*
 * On click calls AppUtils.scaleBounce; a selected item is passed to h_2.p with 1.03f, 1.03f, 100L
 * and a pre-selected one with 1f, 1f, 100L.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import app.adb.AppUtils;
import androidx.activity.h_2;

public final class ItemFocusHighlightListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i2) {
        AppUtils.scaleBounce(view);
    }

    @Override
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        // A null view is ignored in both selection callbacks.
        if (view != null) {
            h_2.p(view, 1f, 1f, 100L);
        }
    }

    @Override
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        if (view != null) {
            h_2.p(view, 1.03f, 1.03f, 100L);
        }
    }
}
