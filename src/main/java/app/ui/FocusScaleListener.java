/*
 * Gives TvRecyclerView items a focus effect. A newly selected item view is passed to h_2.p with
 * 1.03f, 1.03f and 150L, and the item losing selection gets 1.0f, 1.0f and 150L. Null views are
 * skipped, and clicks do nothing.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import androidx.activity.h_2;

/**
 * 焦点动画监听
 */
public final class FocusScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.0f, 1.0f, 150L);
        }
    }
    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.03f, 1.03f, 150L);
        }
    }
    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {

    }
}
