/*
 * Delegate for full-span section rows that creates a CleanItemViewHolder on the item_clean1 layout
 * and fills it from a ListEntry, not an AppInfo, via FileListAdapter2.bindSectionItem. Payload
 * binds are handed to h_2.a and attach events to h_2.b. The detach and recycle callbacks do
 * nothing.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

/**
 * Full-span section row; binds a ListEntry through FileListAdapter2.bindSectionItem, not the app
 * binder.
 */
public final class CleanItemDelegate implements ItemDelegate {
    /**
     * Passed to bindSectionItem on every bind; set once in the constructor.
     */
    public final FileListAdapter2 host;
    public CleanItemDelegate(FileListAdapter2 host) {
        this.host = host;
    }
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        h_2.b(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    }
    @Override
    public final boolean isFullSpan() {
        return true;
    }
    @Override
    public final RecyclerView.ViewHolder onCreate(ViewGroup parent) {
        return new CleanItemViewHolder(parent);

    }

    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int i, Object obj, List payloads) {
        h_2.a(this, holder, i, obj, payloads);
    }
    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int position, Object entry) {
        // The casts require a CleanItemViewHolder and a ListEntry; other types throw
        // ClassCastException.
        CleanItemViewHolder cleanItemHolder = (CleanItemViewHolder) holder;
        ListEntry entry2 = (ListEntry) entry;
        // Unlike the app delegates, the position is not passed on: bindSectionItem gets only the
        // host, the holder and the entry.
        FileListAdapter2.bindSectionItem(this.host,cleanItemHolder, entry2);
    }
}
