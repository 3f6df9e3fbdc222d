package app.files2;

import android.view.View;

import androidx.activity.h_2;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Selection gently enlarges a row to 1.03x over 100 ms, and a row losing selection goes back to
 * 1.0x. Null views are skipped because the list can report an item that isn't laid out.
 */
public final class QuickFocusScaleListener implements TvRecyclerView.OnItemListener {
    @Override
    public final void onItemPreSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null) h_2.p(view, 1.0f, 1.0f, 100L);
    }

    @Override
    public final void onItemSelected(TvRecyclerView tvRecyclerView, View view, int i) {
        if (view != null)
            h_2.p(view, 1.03f, 1.03f, 100L);
    }

    @Override
    public final void onItemClick(TvRecyclerView tvRecyclerView, View view, int i) {
    }

}
