/*
 * Item listener used by AppStartDialog. onItemSelected passes the view to h_2.p with 1.2 on both
 * axes and onItemPreSelected passes 1.0, each with 100. Null views are skipped and clicks do
 * nothing.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import androidx.activity.h_2;

public final class ScaleItemListener implements TvRecyclerView.OnItemListener {
    public final void onItemClick(TvRecyclerView tvRecyclerView, View view, int position) {
    }

    public final void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        if (view != null) {
            h_2.p(view, 1.0f, 1.0f, 100L);
        }
    }

    public final void onItemSelected(TvRecyclerView tvRecyclerView, View view, int position) {
        if (view != null) {
            h_2.p(view, 1.2f, 1.2f, 100L);
        }
    }
}
