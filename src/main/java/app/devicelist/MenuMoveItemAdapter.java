package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Checklist row with a move button; each bind replaces both click listeners, so recycled holders
 * act on their current item.
 */
public final class MenuMoveItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {
        BaseHolder holder2 = (BaseHolder) holder;
       CheckItem item2 = (CheckItem) item;

        holder2.setImageResource(R.id.v_ico,item2.checked?R.drawable.check2:R.drawable.check1);
        holder2.setText(R.id.v_name,item2.label);

        holder2.getView(R.id.v_btn_item).setOnClickListener(new ActionClickListener(this,item2,holder2,0));
        // Case 0 of DialogActionListener swaps this row with the next one, wrapping to the top.
        holder2.getView(R.id.v_btn_move).setOnClickListener(new DialogActionListener(this,0,holder2));



    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_menu_move,parent);
    }
}
