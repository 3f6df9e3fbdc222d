/*
 * Keeps host.selectedPosition in step with TvRecyclerView focus. A selected item stores its index
 * and has h_2.p called with 1.2f. A pre-selected view resets the position to -1 and gets 1.0f,
 * both with 100L. Null views are skipped and clicks are ignored.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FocusIndexListener implements TvRecyclerView.OnItemListener {
    public final AppListFragment host;

    public FocusIndexListener(AppListFragment host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null) {
            host.selectedPosition = -1;
            androidx.activity.h_2.p(view, 1.0f, 1.0f, 100L);
        }
    }

    @Override
    public final void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null) {
            host.selectedPosition = i;
            androidx.activity.h_2.p(view, 1.2f, 1.2f, 100L);

        }
    }
}
