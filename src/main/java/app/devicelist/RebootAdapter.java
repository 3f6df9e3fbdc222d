/*
 * Binds NameTextPair rows from item_reboot: the name and text go into two text views, and the icon
 * follows the name.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class RebootAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        NameTextPair pair = (NameTextPair) item;
        holder.setText(R.id.v_name, pair.name);
        holder.setText(R.id.v_text, pair.text);
        // Any name containing "关机" gets tp_gj and every other name gets tp_cq; name must not be
        // null.
        if (pair.name.contains("关机")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_gj);
        } else {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_cq);
        }
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_reboot, parent);
    }
}
