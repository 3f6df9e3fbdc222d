package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Shows the name and tag of each file, with a folder or file icon.
 */
public final class MultiFileItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {
        BaseHolder holder2 = (BaseHolder) holder;
        FileItem item2 = (FileItem) item;
        // Only isDirectory decides the icon.
        holder2.setImageResource(R.id.v_ico,item2.isDirectory? R.drawable.folder1:R.drawable.tp_file1);
        holder2.setText(R.id.v_name,item2.name);
        holder2.setText(R.id.v_state,item2.tag);

    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_file_multi,parent);
    }
}
