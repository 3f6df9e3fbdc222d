package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Shows the name of each UploadTask and its status text as upload progress.
 */
public final class UploadItemAdapter extends BaseItemAdapter {
    @Override
    public final void bind(RecyclerView.ViewHolder holder, int index, Object item) {
        BaseHolder holder2 = (BaseHolder) holder;
        UploadTask item2 = (UploadTask) item;
        holder2.setText(R.id.v_name,item2.name);
        // Shows status, not the numeric progress field, which stays 0.
        holder2.setText(R.id.v_progress,"上传进度："+item2.status);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup parent, final int viewType) {
        return new BaseHolder(R.layout.item_up,parent);
    }
}
