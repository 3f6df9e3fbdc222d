// Stand-in for the multi-view-type adapter of the adapter/holder helper library (no registry serves it under this
// name): a BaseItemAdapter that hands each view type to its ItemDelegate.
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class DelegateAdapter extends BaseItemAdapter {
    /** View type to delegate. */
    public final SparseArray<ItemDelegate> delegates = new SparseArray<>();

    /** The view-type hook: the key in delegates of the delegate for position. */
    public abstract int getItemCount(int position, List items);

    @Override
    public int getItemViewType(int position) {
        return getItemCount(position, items);
    }

    private ItemDelegate delegateOf(RecyclerView.ViewHolder holder) {
        return delegates.get(holder.getItemViewType());
    }

    @Override
    public RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType) {
        return delegates.get(viewType).onCreate(parent);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, int position, Object item) {
        delegateOf(holder).onBind(holder, position, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        delegateOf(holder).onBind(holder, position, items.get(position), payloads);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        delegateOf(holder).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        delegateOf(holder).onFailedToRecycleView(holder);
        return false;
    }
}
