/*
 * Scales TvRecyclerView items as the selection moves: the newly selected view goes to h_2.p with
 * 1.03 and 150 ms, the previous view with 1.0, and clicks are ignored.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * 列表项焦点缩放效果。获焦时放大 3%，失焦时恢复原尺寸。
 */
public final class ItemFocusScaleListener implements TvRecyclerView.OnItemListener {

    @Override
    public final void onItemClick(TvRecyclerView recyclerView, View view, int position) {
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView recyclerView, View previousView, int position) {
        // previousView can be null, for example on the first selection, so it is skipped then.
        if (previousView != null) {
            androidx.activity.h_2.p(previousView, 1.0f, 1.0f, 150L);
        }
    }

    @Override
    public final void onItemSelected(TvRecyclerView recyclerView, View selectedView, int position) {
        if (selectedView != null) {
            androidx.activity.h_2.p(selectedView, 1.03f, 1.03f, 150L);
        }
    }
}
