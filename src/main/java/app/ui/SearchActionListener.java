/*
 * Handles taps in SearchDialog's two lists, chosen by kind: kind 0 starts a search from a type
 * label over the selected partitions, and any other kind toggles a partition's selection. A search
 * reads the dialog's sort and inclusion controls, then either opens a KeywordDialog or calls
 * FileManagerFragment.searchFiles directly.
 */
package app.ui;

import android.view.View;

import app.adb.AppUtils;
import app.adb.ToastUtils;
import app.devicelist.FileItem;
import app.files2.FileManagerFragment;
import app.files2.SearchParams;
import app.collections.ListUtil;
import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;

import java.util.ArrayList;

public final class SearchActionListener implements ItemClickListener {
    public final int kind;
    public final SearchDialog dialog;

    public SearchActionListener(SearchDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(BaseItemAdapter adapter, View view, int position) {
        switch (kind) {
            case 0:
                SearchDialog sd = dialog;
                AppUtils.disableClick(view);
                AppUtils.scaleBounce(view);
                ArrayList list = new ArrayList();
                // Partitions are gathered in adapter order; only entries with selected set are
                // searched.
                for (int i = 0; i < sd.partitionAdapter.getItemCount(); i++) {
                    FileItem f = (FileItem) ListUtil.get(i, sd.partitionAdapter.items);
                    if (f.selected) list.add(f);
                }
                // With nothing selected, the dialog stays open and only a toast is shown.
                if (list.size() == 0) {
                    ToastUtils.show("请选择要搜索的分区");
                } else {
                    sd.dismiss();
                    String m = (String) ListUtil.get(position, sd.typeAdapter.items);
                    boolean byName = sd.nameSortRadio.isChecked();
                    boolean incHidden = sd.hideFileCheck.isChecked();
                    boolean incData = sd.androidDataCheck.isChecked();
                    FileManagerFragment fragment = sd.listener.fragment;
                    // The keyword label opens a KeywordDialog carrying the same partitions and
                    // flags; every other label, for example ">10M", is passed straight to
                    // searchFiles as the criterion.
                    if (m.endsWith("关键字")) {
                        new KeywordDialog(fragment.activity, fragment.context, new SearchParams(fragment, list, byName, incHidden, incData)).show();
                    } else {
                        fragment.searchFiles(false, list, m, byName, incHidden, incData);
                    }
                }
                break;
            default:
                SearchDialog sd2 = dialog;
                AppUtils.scaleBounce(view);
                FileItem fi = (FileItem) ListUtil.get(position, sd2.partitionAdapter.items);
                fi.selected = !fi.selected;
                // The toggled item is written back at the same position through setItem.
                sd2.partitionAdapter.setItem(position, fi);
                break;
        }
    }
}
