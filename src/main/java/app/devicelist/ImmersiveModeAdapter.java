/*
 * Binds ListItem rows into the item_immersivemode layout. The checked flag becomes the row's
 * activated state, so a selector on that state can mark the choice, and the text goes to v_name.
 * Every bind sets both, so a reused row carries nothing over.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class ImmersiveModeAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        ListItem listItem = (ListItem) item;
        holder.itemView.setActivated(listItem.checked);
        ((TextView) holder.getView(R.id.v_name)).setText(listItem.text);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int viewType) {
        return new BaseHolder(R.layout.item_immersivemode, viewGroup);
    }
}
