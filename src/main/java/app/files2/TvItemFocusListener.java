/*
 * Reacts to focus and clicks in a TvRecyclerView. Pre-selection and selection both hand the item
 * view to androidx.activity.h_2.p with 100L, passing 1.0F for both floats on pre-selection and
 * 1.2F on selection.
 */
package app.files2;

import android.view.View;

import app.adb.AppUtils;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class TvItemFocusListener implements TvRecyclerView.OnItemListener {

    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        // Both focus callbacks return early on a null view; the click callback has no such check.
        if (itemView == null) {
            return;
        }
        androidx.activity.h_2.p(itemView, 1.0F, 1.0F, 100L);
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView == null) {
            return;
        }
        androidx.activity.h_2.p(itemView, 1.2F, 1.2F, 100L);
    }

    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
        AppUtils.scaleBounce(itemView);
    }
}
