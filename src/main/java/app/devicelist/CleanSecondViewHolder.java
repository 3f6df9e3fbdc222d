/*
 * Row holder that passes the item_clean2 layout and the parent to BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class CleanSecondViewHolder extends BaseHolder {
    public CleanSecondViewHolder(ViewGroup viewGroup) {
        super(R.layout.item_clean2, viewGroup);

    }

}
