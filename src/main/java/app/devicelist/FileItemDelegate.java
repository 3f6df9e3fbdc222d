package app.devicelist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

/**
 * Item delegate that creates FileHolder rows and hands binding to FileListAdapter2.bindFileItem;
 * the attach, detach and failed-recycle hooks do nothing.
 */
public final class FileItemDelegate implements ItemDelegate {
    public FileItemDelegate(FileListAdapter2 adapter) {
        this.owner = adapter;
    }

    @Override
    public final RecyclerView.ViewHolder onCreate(ViewGroup parent) {
        return new FileHolder(parent);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int position, Object item, List payloads) {
        androidx.activity.h_2.a(this, holder, position, item, payloads);
    }

    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int position, Object item) {
        // Items reaching this delegate must be FileItem with FileHolder; anything else fails the
        // cast.
        FileHolder fileHolder = (FileHolder) holder;
        FileItem fileItem = (FileItem) item;
        FileListAdapter2.bindFileItem(fileHolder, position, fileItem);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        androidx.activity.h_2.b(holder);
    }

    @Override
    public final void onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final boolean isFullSpan() {
        return true;
    }

    public final FileListAdapter2 owner;
}
