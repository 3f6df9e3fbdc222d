/*
 * Passes 1.2f, 1.2f, 100L to h_2.p for the selected item and 1f, 1f, 100L on pre-selection,
 * skipping null views; clicks do nothing.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import androidx.activity.h_2;

public final class ItemFocusEnlargeListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemClick(TvRecyclerView tvRecyclerView, View view, int i2) {
    }

    @Override
    public void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        if (view != null) {
            h_2.p(view, 1f, 1f, 100L);
        }
    }

    @Override
    public void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i2) {
        if (view != null) {
            h_2.p(view, 1.2f, 1.2f, 100L);
        }
    }
}
