/*
 * Holder built from the item_app_banner layout inside the given parent through BaseHolder's
 * constructor.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class AppBannerHolder extends BaseHolder
{
    public AppBannerHolder(ViewGroup viewGroup)
    {
        super(R.layout.item_app_banner, viewGroup);
    }
}
