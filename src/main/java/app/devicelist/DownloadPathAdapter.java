package app.devicelist;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cj888.top.R;

import app.adapter.BaseItemAdapter;
import viewholder.BaseHolder;

/**
 * Path-bar entry; entries whose name starts with the search-result prefix get a search icon
 * instead of a folder icon.
 */
public final class DownloadPathAdapter extends BaseItemAdapter
{
    public final int layoutId;

    public DownloadPathAdapter()
    {
        this.layoutId = R.layout.item_down_path;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, int i, Object obj)
    {
        BaseHolder baseHolder = (BaseHolder)viewHolder;
        FileItem fileItem = (FileItem)obj;
        // The prefix must match exactly, including the full-width colon, or search entries show
        // the folder icon.
        if(fileItem.name.startsWith("搜索结果："))
        {
            baseHolder.setImageResource(R.id.v_ico, R.drawable.search1);
        }
        else
        {
            baseHolder.setImageResource(R.id.v_ico, R.drawable.tp_dir1);
        }
        baseHolder.setText(R.id.v_pathName, fileItem.name);
    }

    @Override
    public final RecyclerView.ViewHolder create(Context context, ViewGroup viewGroup, int i)
    {
        // One layout for every view type, so the type argument is ignored.
        return new BaseHolder(this.layoutId, viewGroup);
    }
}
