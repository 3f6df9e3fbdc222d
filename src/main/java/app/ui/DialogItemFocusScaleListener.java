/*
 * Answers TvRecyclerView selection callbacks by calling h_2.p on the item view, with 1f for the
 * pre-selected item and 1.03f for the newly selected one, both with 150; clicks do nothing.
 */
package app.ui;

import android.view.View;

import androidx.activity.h_2;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class DialogItemFocusScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        // A null item view is skipped rather than passed on.
        if (itemView != null) h_2.p(itemView, 1f, 1f, 150);
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) h_2.p(itemView, 1.03f, 1.03f, 150);
    }

    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
