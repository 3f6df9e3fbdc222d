/*
 * Row holder that passes the item_app layout and its parent to BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class AppViewHolder extends BaseHolder {
    public AppViewHolder(ViewGroup viewGroup) {
        super(R.layout.item_app, viewGroup);
    }
}
