/*
 * Binds search rows as a check icon, tp_check1 when the FileItem is selected and tp_check2
 * otherwise, followed by the item name.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class SearchItemAdapter extends BaseItemAdapter {
    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_search_parti, parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder0, int position, Object item0) {
        BaseHolder holder = (BaseHolder) holder0;
        FileItem item = (FileItem) item0;
        // Both states set the icon explicitly, so a recycled holder never keeps the previous row's
        // check state.
        holder.setImageResource(R.id.v_ico, item.selected ? R.drawable.tp_check1 : R.drawable.tp_check2);
        holder.setText(R.id.v_name,  item.name);
    }
}
