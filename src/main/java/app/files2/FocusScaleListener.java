/*
 * Calls androidx.activity.h_2.p on the row being selected with 1.03f, 1.03f and 150L, and on the
 * row losing selection with 1.0f, 1.0f and 150L. Null item views are skipped, and clicks do
 * nothing.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FocusScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public final void onItemSelected(TvRecyclerView parent, View item, int position) {
        if (item != null) {
            androidx.activity.h_2.p(item, 1.03f, 1.03f, 150L);
        }
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView tvRecyclerView, View item, int i) {
        if (item != null) {
            androidx.activity.h_2.p(item, 1.0f, 1.0f, 150L);
        }
    }

    @Override
    public final void onItemClick(TvRecyclerView tvRecyclerView, View item, int i) {
    }
}
