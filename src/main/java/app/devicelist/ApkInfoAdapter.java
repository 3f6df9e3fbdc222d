/*
 * Binds ArchItem label/value pairs into the item_apk_info layout and appends a full-width colon to
 * the label. create ignores its context and view type, so every row uses that one layout, and the
 * casts in bind hold only for BaseHolder rows and ArchItem items.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class ApkInfoAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ArchItem archItem = (ArchItem) item;
        holder.setText(R.id.v_info_name, archItem.label + "：");
        holder.setText(R.id.v_info_text, archItem.value);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_apk_info, viewGroup);
    }
}
