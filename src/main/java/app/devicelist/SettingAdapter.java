/*
 * Binds NamedToggle rows into the item_set layout: the name goes to v_name, and the v_ico icon is
 * shown only while enabled is true.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class SettingAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int pos, Object item) {
        BaseHolder viewholder = (BaseHolder) viewHolder;
        NamedToggle namedToggle = (NamedToggle) item;
        viewholder.setText(R.id.v_name, namedToggle.name);
        boolean enabled = namedToggle.enabled;
        // Both branches set visibility because a reused holder may still show the icon from an
        // enabled row.
        if (enabled) {
            viewholder.setVisible(R.id.v_ico, true);
        } else {
            viewholder.setVisible(R.id.v_ico, false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int i) {
        return new BaseHolder(R.layout.item_set, viewGroup);
    }
}
