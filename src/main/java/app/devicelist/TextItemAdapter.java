/*
 * Binds each item, which must be a String, as the v_name text of an item_btn_noico row; any other
 * item type fails the cast in bind.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class TextItemAdapter extends BaseItemAdapter {
    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_btn_noico, parent);
    }

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int pos, Object obj) {
        ((BaseHolder)holder).setText(R.id.v_name, (String) obj);
    }
}
