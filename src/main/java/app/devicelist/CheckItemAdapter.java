/*
 * Binds CheckItem rows from item_check: the label text plus an icon that reflects the checked
 * flag.
 */
package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

public final class CheckItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int position, Object item) {
        BaseHolder holder = (BaseHolder) viewHolder;
        CheckItem checkItem = (CheckItem) item;
        // Labels starting with "文件菜单" always show tp_gh1, whatever checked is; label must not be
        // null.
        if (checkItem.label.startsWith("文件菜单")) {
            holder.setImageResource(R.id.v_ico, R.drawable.tp_gh1);
        } else {
            // Every other row shows check2 when checked and check1 otherwise.
            holder.setImageResource(R.id.v_ico, checkItem.checked ? R.drawable.check2 : R.drawable.check1);
        }
        holder.setText(R.id.v_name, checkItem.label);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return new BaseHolder(R.layout.item_check, parent);
    }
}
