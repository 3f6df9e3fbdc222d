/*
 * Row holder that passes the item_clean1 layout and the parent to BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class CleanItemViewHolder extends BaseHolder {
    public CleanItemViewHolder(ViewGroup viewGroup) {
        super(R.layout.item_clean1, viewGroup);

    }
}
