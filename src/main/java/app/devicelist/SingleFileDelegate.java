/*
 * Item delegate that FileListAdapter2 registers under key 5 in mode 2, so it serves file list
 * style 5, one of the styles in which bindFileItem writes the date and size text. It builds
 * File5Holder holders and hands each FileItem to the shared binder. Recycling and payload binds
 * are passed on to h_2, and the other callbacks do nothing.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

public final class SingleFileDelegate implements ItemDelegate
{
    public final FileListAdapter2 adapter;

    public SingleFileDelegate(FileListAdapter2 fileListAdapter2)
    {
        this.adapter = fileListAdapter2;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder)
    {
        h_2.b(viewHolder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder)
    {
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder)
    {
    }

    @Override
    public final void onFailedToRecycleView(RecyclerView.ViewHolder viewHolder)
    {
    }

    @Override
    public final boolean isFullSpan()
    {
        // The only file delegate here that returns false; the grid, banner and pinned delegates
        // return true.
        return false;
    }

    @Override
    public final RecyclerView.ViewHolder onCreate(ViewGroup viewGroup)
    {
        return new File5Holder(viewGroup);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj, List list)
    {
        h_2.a(this, viewHolder, i, obj, list);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj)
    {
        // The cast holds because onCreate here always builds a File5Holder; obj must be a FileItem
        // or null.
        FileListAdapter2.bindFileItem((File5Holder)viewHolder, i, (FileItem)obj);
    }
}
