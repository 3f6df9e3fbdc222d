/*
 * Binds ArchItem rows to item_un, showing the label and showing the v_ico marker only for selected
 * items.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class UninstallAdapter extends BaseItemAdapter {
    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ArchItem data = (ArchItem) item;
        holder.setText(R.id.v_name, data.label);
        // Visibility is set in both branches, so a reused row never keeps the marker of an earlier
        // selected item.
        if (data.selected) {
            holder.setVisible(R.id.v_ico, true);
        } else {
            holder.setVisible(R.id.v_ico, false);
        }
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_un, viewGroup);
    }
}
