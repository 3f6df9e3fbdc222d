/*
 * Wraps an item_copy row; CopyAdapter finds its children by id on every bind.
 */
package app.devicelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CopyViewHolder extends RecyclerView.ViewHolder {
    public CopyViewHolder(View view) {
        super(view);
    }
}
