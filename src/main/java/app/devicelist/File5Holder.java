/*
 * Row holder that inflates item_file5 into the given parent through BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class File5Holder extends BaseHolder {
    public File5Holder(ViewGroup parent) {
        super(R.layout.item_file5, parent);
    }
}
