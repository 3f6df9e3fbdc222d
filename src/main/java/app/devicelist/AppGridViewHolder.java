/*
 * Row holder that hands the item_app4 layout and the parent to BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class AppGridViewHolder extends BaseHolder {
    public AppGridViewHolder(ViewGroup viewGroup) {
            super(R.layout.item_app4, viewGroup);

    }
}
