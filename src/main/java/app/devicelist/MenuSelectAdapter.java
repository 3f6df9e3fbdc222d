/*
 * A single-choice menu over SelectableItem rows. bind draws a marker background on v_xhx for the
 * selected row. findSelectedIndex reports where the selection is, and selectItem moves it while
 * redrawing only the rows it touches.
 */
package app.devicelist;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adb.SharedHolder;
import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;
import app.collections.ListUtil;

public final class MenuSelectAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        SelectableItem data = (SelectableItem) item;
        holder.setText(R.id.v_name, data.name);
        // The transparent branch is needed because a reused row may still carry the marker of an
        // earlier selected item.
        if (data.selected) {
            holder.getView(R.id.v_xhx).setBackgroundResource(R.color.color_17);
        } else {
            holder.getView(R.id.v_xhx).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        // The layout is picked from the shared touchMode flag each time a holder is created.
        return new BaseHolder(SharedHolder.helper.touchMode ? R.layout.item_menu2 : R.layout.item_menu, viewGroup);
    }

    /**
     * Scans from index 0, so if several items are selected the lowest index is returned; it
     * returns -1 when nothing is selected or the list is empty.
     */
    public int findSelectedIndex() {
        for (int i = 0; i < getItemCount(); i++) {
            if (((SelectableItem)ListUtil.get(i, items)).selected) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Sets the flag at position and clears every other selected item. The row at position is
     * always notified; other rows are notified only if their flag changed. A position outside the
     * list clears all selections.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            if (i == position) {
                ((SelectableItem)ListUtil.get(i, items)).selected = true;
                notifyItemChanged(i);
            } else if (((SelectableItem)ListUtil.get(i, items)).selected) {
                ((SelectableItem)ListUtil.get(i, items)).selected = false;
                notifyItemChanged(i);
            }
        }
    }
}
