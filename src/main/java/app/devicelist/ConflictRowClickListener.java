/*
 * Handles a click on one row of the copy-conflict dialog. It records the choice on the FileItem
 * and takes the row out of the dialog's list. Once no rows remain, it dismisses the dialog and
 * calls its controller's update.
 */
package app.devicelist;

import android.view.View;

import com.cj888.top.R;

import java.util.ArrayList;

import app.ui.ConflictDialog;

public final class ConflictRowClickListener implements View.OnClickListener {
    public final CopyAdapter adapter;
    public final FileItem item;
    /**
     * Action 0 clears the item's tag and any other value tags it 跳过; both branches then do the
     * same removal.
     */
    public final int action;
    public ConflictRowClickListener(CopyAdapter adapter, FileItem item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                item.tag = "";
                // The adapter's listener target must be the ConflictDialog that owns the list.
                ConflictDialog dialog = (ConflictDialog) this.adapter.listener.target;
                // When this is the last row, focus moves to the cover button before the row is
                // removed, so focus does not stay on a view that disappears.
                if (dialog.adapter.items.size() == 1) {
                    dialog.findViewById(R.id.v_btn_cover).requestFocus();
                }
                CopyAdapter adapter = dialog.adapter;
                ArrayList items = adapter.items;
                // The item must still be in the list: indexOf returns -1 otherwise, and remove(-1)
                // throws.
                int location = items.indexOf(item);
                items.remove(location);
                adapter.notifyItemRemoved(location);
                if (dialog.adapter.items.size() == 0) {
                    dialog.dismiss();
                    dialog.controller.update();
                }
                break;
            }
            default: {
                item.tag = "跳过";
                ConflictDialog dialog = (ConflictDialog) this.adapter.listener.target;
                if (dialog.adapter.items.size() == 1) {
                    dialog.findViewById(R.id.v_btn_cover).requestFocus();
                }

                CopyAdapter adapter = dialog.adapter;
                ArrayList items = adapter.items;
                int location = items.indexOf(item);
                items.remove(location);
                adapter.notifyItemRemoved(location);
                if (dialog.adapter.items.size() == 0) {
                    dialog.dismiss();
                    dialog.controller.update();
                }
                break;
            }
        }
    }
}
