/*
 * Implements all three TvRecyclerView item callbacks with empty bodies, for lists that need a
 * listener where pre-selection, selection and click should all do nothing.
 */
package app.files2;

import android.view.View;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class NoOpItemListener implements TvRecyclerView.OnItemListener {
    public NoOpItemListener() {
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }
    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }
    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
