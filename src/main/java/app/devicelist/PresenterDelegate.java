/*
 * An ItemDelegate that creates CleanSecondViewHolder rows and reports them as full span. A bind
 * without a payload hands the ListEntry to FileListAdapter2.bindSectionItem together with the
 * owning adapter. A bind with a payload and recycling pass through to static helper calls, while
 * attach, detach and failed recycle do nothing.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

public final class PresenterDelegate implements ItemDelegate {
    public final FileListAdapter2 adapter;

    public PresenterDelegate(FileListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj, List list) {
        androidx.activity.h_2.a(this, viewHolder, i, obj, list);
    }

    @Override
    public boolean isFullSpan() {
        return true;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        androidx.activity.h_2.b(viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup) {
        return new CleanSecondViewHolder(viewGroup);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        CleanSecondViewHolder cleanSecondViewHolder = (CleanSecondViewHolder) viewHolder;
        
        // obj must be a ListEntry and viewHolder must be one created by onCreate, or the casts
        // throw.
        ListEntry entry = (ListEntry) obj;
        FileListAdapter2.bindSectionItem(adapter, cleanSecondViewHolder, entry);
    }
}
