/*
 * Delegate for full-span list rows that creates an AppItem3Holder and binds an AppInfo entry
 * through the static FileListAdapter2.bindDeviceItem with the stored host. Payload binds go to
 * h_2.a and attach events to h_2.b. The detach and recycle hooks are empty.
 */
package app.devicelist;

import android.view.ViewGroup;

import androidx.activity.h_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.ItemDelegate;

/**
 * Full-span list row that binds AppInfo through the shared FileListAdapter2.bindDeviceItem.
 */
public final class AppListDelegate implements ItemDelegate {
    /**
     * Host adapter that is forwarded to bindDeviceItem on each bind; it never changes after
     * construction.
     */
    public final FileListAdapter2 host;
    public AppListDelegate(FileListAdapter2 host) {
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
        return new AppItem3Holder(parent);
    }
    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int i, Object obj, List payloads) {
        h_2.a(this, holder, i, obj, payloads);
    }
    @Override
    public final void onBind(RecyclerView.ViewHolder holder, int position,Object obj) {
        // The casts require an AppItem3Holder and an AppInfo; a mismatched view type or entry
        // throws ClassCastException.
        AppItem3Holder appItemHolder = (AppItem3Holder) holder;
        AppInfo appInfo = (AppInfo) obj;
        FileListAdapter2.bindDeviceItem(host,appItemHolder, position, appInfo);
    }
}
