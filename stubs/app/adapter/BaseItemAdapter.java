// Stand-in for the list adapter of the adapter/holder helper library (no registry serves it under this name),
// built on the real RecyclerView.Adapter: holds the caller's list by reference, creates and binds rows through
// the subclass hooks create/bind, wires item click and long click, and edits the list with notification.
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adapter.ItemClickListener;
import adapter.ItemLongClickListener;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The live list: callers change it and then notify. Never null. */
    public List items = new ArrayList();
    public ItemClickListener onItemClickListener;
    public ItemLongClickListener onItemLongClickListener;
    private RecyclerView attachedList;

    public abstract RecyclerView.ViewHolder create(Context context, ViewGroup parent, int viewType);

    public abstract void bind(RecyclerView.ViewHolder holder, int position, Object item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = create(parent.getContext(), parent, viewType);
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // A click reaches the list's item listener as well as this adapter's.
            if (attachedList instanceof TvRecyclerView) ((TvRecyclerView) attachedList).performItemClick(view, position);
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, view, position);
        });
        holder.itemView.setOnLongClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || onItemLongClickListener == null) return false;
            return onItemLongClickListener.onItemLongClick(this, view, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        attachedList = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (attachedList == recyclerView) attachedList = null;
    }

    /** Replaces the whole list with the given one (kept, not copied); null means an empty list. */
    public void setItems(List list) {
        items = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    public void add(Object item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void insert(int index, Object item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void setItem(int index, Object item) {
        items.set(index, item);
        notifyItemChanged(index);
    }

    public void remove(int index) {
        items.remove(index);
        notifyItemRemoved(index);
    }

    public void swap(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemChanged(from);
        notifyItemChanged(to);
    }

    /** Gives the row at position the selection (and the focus, if the list has it). */
    public void select(int position) {
        if (attachedList instanceof TvRecyclerView) {
            ((TvRecyclerView) attachedList).setSelection(position);
        } else if (attachedList != null) {
            attachedList.scrollToPosition(position);
        }
    }
}
