/*
 * Calls h_2.p on a selected item view with 1.1f and on a pre-selected view with 1.0f, both with
 * 100L, and skips null views. Unlike FocusIndexListener it stores no position, and clicks do
 * nothing.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ScaleFocusListener implements TvRecyclerView.OnItemListener {

    @Override
    public final void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null) {
            androidx.activity.h_2.p(view, 1.0f, 1.0f, 100L);
        }
    }

    @Override
    public final void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null) {
            androidx.activity.h_2.p(view, 1.1f, 1.1f, 100L);
        }
    }
}
