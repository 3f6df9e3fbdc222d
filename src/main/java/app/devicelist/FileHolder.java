package app.devicelist;

import android.view.ViewGroup;

import com.cj888.top.R;

import viewholder.BaseHolder;

/**
 * Holder bound to the item_file layout used by FileItemDelegate.
 */
public final class FileHolder extends BaseHolder {
    public FileHolder(ViewGroup parent) {
        super(R.layout.item_file, parent);
    }
}
