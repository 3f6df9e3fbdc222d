/*
 * Row holder that inflates item_file3 into the given parent through BaseHolder.
 */
package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

public final class File3Holder extends BaseHolder {
    public File3Holder(ViewGroup parent) {
        super(R.layout.item_file3, parent);
    }
}
