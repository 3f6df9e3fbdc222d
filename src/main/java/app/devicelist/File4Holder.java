/*
 * Row holder that inflates item_file4 into the given parent through BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class File4Holder extends BaseHolder {
    public File4Holder(ViewGroup parent) {
        super(R.layout.item_file4, parent);
    }
}
