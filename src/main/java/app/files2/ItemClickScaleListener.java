/*
 * Calls h_2.p with 1.03 when an item is selected and with 1 when it is about to lose selection,
 * both with 100. Null item views are ignored. A click runs AppUtils.scaleBounce on the clicked
 * view, with no null check.
 */
package app.files2;

import android.view.View;

import androidx.activity.h_2;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ItemClickScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1f, 1f, 100);
        }
    }

    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
        AppUtils.scaleBounce(itemView);
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            h_2.p(itemView, 1.03f, 1.03f, 100);
        }
    }
}
