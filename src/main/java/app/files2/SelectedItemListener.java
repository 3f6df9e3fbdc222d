/*
 * Keeps FileManagerFragment's focused file in step with list selection. On select, it records the
 * position in pendingMenuPos, calls h_2.p with 1.05 and 150, and shows the item's path in
 * storageInfoText. Just before selection leaves, it resets pendingMenuPos to -1, calls h_2.p with
 * 1, and clears the text. Null item views are skipped, and clicks do nothing.
 */
package app.files2;

import android.view.View;

import androidx.activity.h_2;

import app.collections.ListUtil;
import app.devicelist.FileItem;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class SelectedItemListener implements TvRecyclerView.OnItemListener {
    public final FileManagerFragment fragment;

    public SelectedItemListener(FileManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            FileManagerFragment fragment = this.fragment;
            fragment.pendingMenuPos = position;
            h_2.p(itemView, 1.05f, 1.05f, 150);
            fragment.storageInfoText.setText(((FileItem) ListUtil.get(position, fragment.fileAdapter.items)).path);
        }
    }

    @Override
    public final void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        if (itemView != null) {
            FileManagerFragment fragment = this.fragment;
            fragment.pendingMenuPos = -1;
            h_2.p(itemView, 1f, 1f, 150);
            fragment.storageInfoText.setText("");
        }
    }

    @Override
    public final void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }
}
