/*
 * Binds ArchItem label/value pairs into the item_info layout and adds a full-width colon after the
 * label; for label Model and value X the row reads Model： and X. Every row uses this one layout,
 * whatever the view type.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class InfoAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ArchItem archItem = (ArchItem) item;
        holder.setText(R.id.v_info_name, archItem.label + "：");
        holder.setText(R.id.v_info_text, archItem.value);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_info, viewGroup);
    }
}
