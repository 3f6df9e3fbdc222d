/*
 * Binds position labels, choosing one of two layouts from square for all rows. The row at
 * currentPosition reads "当前", and every other row shows its 1-based index; for example, position 2
 * shows "3".
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class LocationIndexAdapter extends BaseItemAdapter {
    public final boolean square;
    public final int currentPosition;

    public LocationIndexAdapter(int currentPosition, boolean square) {
        this.square = square;
        this.currentPosition = currentPosition;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        String data = (String) item;
        // currentPosition is fixed at construction, so moving the "当前" marker needs a new adapter
        // instance.
        if (currentPosition == position) {
            holder.setText(R.id.v_text, "当前");
        } else {
            holder.setText(R.id.v_text, "" + (position + 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(square ? R.layout.item_app_location_square : R.layout.item_app_location_rectangle, viewGroup);
    }
}
