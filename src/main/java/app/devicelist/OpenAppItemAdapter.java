package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * App picker row; a bounce on touch, with a default icon when none is loaded.
 */
public final class OpenAppItemAdapter extends BaseItemAdapter {

    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {

        BaseHolder holder2 = (BaseHolder) holder;
        AppEntry item2 = (AppEntry) item;
        // A new listener is set on every bind, so a recycled row targets its own root view.
        holder2.getView(R.id.v_root).setOnTouchListener(new ItemTouchListener(0,holder2.getView(R.id.v_root)));
        holder2.setText(R.id.v_name,item2.label);
        if(item2.icon!=null){
            holder2.setImageDrawable(item2.icon, R.id.v_ico);
        }else {
            holder2.setImageResource(R.id.v_ico, R.drawable.apk);
        }

    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_open,parent);

    }

}
