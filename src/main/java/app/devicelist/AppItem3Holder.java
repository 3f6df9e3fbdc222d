/*
 * Holder built from the item_app3 layout inside the given parent, via BaseHolder's constructor.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class AppItem3Holder extends BaseHolder
{
    public AppItem3Holder(ViewGroup viewGroup)
    {
        super(R.layout.item_app3, viewGroup);
    }
}
