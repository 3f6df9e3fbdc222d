/*
 * Delegate for full-span grid rows. onCreate builds an AppGridViewHolder and onBind fills it from
 * an AppInfo entry by calling the static FileListAdapter2.bindDeviceItem with the stored host. The
 * payload overload is handed to h_2.a and the attach callback to h_2.b. Detach, recycle and
 * failed-recycle do nothing.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

/**
 * Full-span grid row that binds AppInfo through the shared FileListAdapter2.bindDeviceItem.
 */
public final class AppGridDelegate implements ItemDelegate {
    /**
     * Set once in the constructor and passed back into bindDeviceItem on every bind.
     */
    public final FileListAdapter2 host;
    public AppGridDelegate(FileListAdapter2 host) {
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
        return new AppGridViewHolder(parent);
    }
    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int i, Object obj, List payloads) {
        h_2.a(this, holder, i, obj, payloads);
    }
    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int position, Object entry) {
        // Both casts require that this delegate only receives its own holders and AppInfo entries;
        // anything else throws ClassCastException.
        AppGridViewHolder appGridHolder = (AppGridViewHolder) holder;
        AppInfo appInfo = (AppInfo) entry;
        FileListAdapter2.bindDeviceItem(this.host, appGridHolder, position, appInfo);
    }
}
