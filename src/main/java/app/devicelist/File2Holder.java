/*
 * Row holder that inflates item_file2 into the given parent through BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class File2Holder extends BaseHolder {
    public File2Holder(ViewGroup parent) {
        super(R.layout.item_file2, parent);
    }
}
