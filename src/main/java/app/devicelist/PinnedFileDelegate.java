/*
 * Item delegate that FileListAdapter2 registers under key 4 in mode 2, so it serves file list
 * style 4. It builds File4Holder holders and hands each FileItem to the shared
 * FileListAdapter2.bindFileItem. Recycling and payload binds are passed on to h_2. The attach,
 * detach and failed-recycle callbacks do nothing.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

public final class PinnedFileDelegate implements ItemDelegate
{
    public final FileListAdapter2 adapter;

    public PinnedFileDelegate(FileListAdapter2 fileListAdapter2)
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
        // True for every item of this delegate, unlike SingleFileDelegate.
        return true;
    }

    @Override
    public final RecyclerView.ViewHolder onCreate(ViewGroup viewGroup)
    {
        return new File4Holder(viewGroup);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj, List list)
    {
        h_2.a(this, viewHolder, i, obj, list);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj)
    {
        // The cast holds because onCreate here always builds a File4Holder; obj must be a FileItem
        // or null.
        FileListAdapter2.bindFileItem((File4Holder)viewHolder, i, (FileItem)obj);
    }
}
