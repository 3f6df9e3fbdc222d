/*
 * Reacts to focus moves in a TvRecyclerView by calling h_2.p on the item view, with 1f on
 * pre-selection and 1.03f on selection, each with 150L. Null views are skipped, and clicks do
 * nothing.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

// 选中时放大列表项，取消选中时恢复原大小
public final class SlowItemScaleListener implements TvRecyclerView.OnItemListener {


    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            androidx.activity.h_2.p(itemView, 1f, 1f, 150L);
        }
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            androidx.activity.h_2.p(itemView, 1.03f, 1.03f, 150L);

        }
    }

    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {

    }

}
