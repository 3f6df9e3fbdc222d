/*
 * Item listener for a TvRecyclerView. A click runs AppUtils.scaleBounce on the item view.
 * onItemPreSelected passes factors 1.0 and onItemSelected passes 1.2 to h_2.p, each with 100L.
 */
package app.ui;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import androidx.activity.h_2;
import app.adb.AppUtils;

public final class ListItemListener implements TvRecyclerView.OnItemListener {
    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
        AppUtils.scaleBounce(itemView);
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        // Null item views are skipped.
        if (itemView != null) {
            h_2.p(itemView, 1.0f, 1.0f, 100L);
        }
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.2f, 1.2f, 100L);
        }
    }
}
