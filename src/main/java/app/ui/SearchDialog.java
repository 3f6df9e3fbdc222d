/*
 * Builds the search popup: a sort radio pair restored from the stored setting, two inclusion
 * checkboxes, a horizontal partition list and a five-column grid of search types. Partition taps
 * go to SearchActionListener kind 1 and type taps to kind 0, which reads the fields kept here, so
 * these must be set before any tap arrives. Sort changes are written back by SortModeListener.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.devicelist.FileItem;
import app.devicelist.SearchItemAdapter;
import app.devicelist.PathIconAdapter;
import app.files2.FileListListener;
import app.adb.RootState;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.util.ArrayList;

public final class SearchDialog extends PopupDialog {
    public final FileListListener listener;
    public SearchItemAdapter partitionAdapter;
    public TvRecyclerView partitionList;
    public CheckBox androidDataCheck;
    public CheckBox hideFileCheck;
    public RadioButton nameSortRadio;
    public TvRecyclerView typeList;
    public PathIconAdapter typeAdapter;

    public SearchDialog(Activity activity, Context context, FileListListener listener) {
        super(activity, context, R.layout.dialog_search, 0);
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameSortRadio = findViewById(R.id.v_radio_name);
        RadioButton timeRadio = findViewById(R.id.v_radio_time);
        AppConfig config = SharedHolder.helper;
        // Both buttons are set before the RadioGroup listener is attached further down, so
        // restoring the saved choice does not trigger a save.
        if (config.searchSort) {
            timeRadio.setChecked(false);
            nameSortRadio.setChecked(true);
        } else {
            timeRadio.setChecked(true);
            nameSortRadio.setChecked(false);
        }
        hideFileCheck = findViewById(R.id.v_checkBox_incHideFile);
        androidDataCheck = findViewById(R.id.v_checkBox_incAndroidData);
        // The Android/data checkbox only appears when ServerHolder reports that folder as
        // listable.
        androidDataCheck.setVisibility(ServerHolder.instance.androidDataListable ? View.VISIBLE : View.GONE);
        ((RadioGroup) findViewById(R.id.v_radioGroup)).setOnCheckedChangeListener(new SortModeListener());
        partitionList = findViewById(R.id.v_list_parti);
        partitionList.setLayoutManager(new V7LinearLayoutManager(context, 0, false));
        partitionAdapter = new SearchItemAdapter();
        RootState debugLog = AppUtils.rootState;
        // The internal storage entry starts selected and every collDirList entry starts
        // unselected, so a search with no partition taps covers internal storage only.
        if (!debugLog.getRootPath().isEmpty())
            partitionAdapter.add(new FileItem("内部存储", 0, debugLog.getRootPath(), true));
        for (String dir : (ArrayList<String>) config.collDirList) {
            partitionAdapter.add(new FileItem("U盘", 0, dir, false));
        }
        partitionList.setAdapter(partitionAdapter);
        partitionAdapter.onItemClickListener = new SearchActionListener(this, 1);
        // With a root path and no collDirList entries, the single preselected partition needs no
        // choosing, so the list and its label are hidden; one extra directory makes two entries
        // and keeps them shown.
        if (!debugLog.getRootPath().isEmpty() && partitionAdapter.getItemCount() == 1) {
            partitionList.setVisibility(View.GONE);
            findViewById(R.id.v_text).setVisibility(View.GONE);
        }
        typeList = findViewById(R.id.v_list);
        typeAdapter = new PathIconAdapter();
        // Five columns put the ten labels below in two rows of five.
        typeList.setLayoutManager(new V7GridLayoutManager(context, 5));
        typeAdapter.add("安装包");
        typeAdapter.add("图片");
        typeAdapter.add("视频");
        typeAdapter.add("音乐");
        typeAdapter.add("文档");
        typeAdapter.add("压缩包");
        // SearchActionListener matches this label by its ending to open the keyword dialog.
        typeAdapter.add("关键字");
        typeAdapter.add(">10M");
        typeAdapter.add(">100M");
        typeAdapter.add("两天内");
        typeList.setAdapter(typeAdapter);
        typeList.setSelection(0);
        typeAdapter.onItemClickListener = new SearchActionListener(this, 0);
        typeList.setOnInBorderKeyEventListener(new AppTaskCallback(3));
        typeList.setOnItemListener(new SearchItemFocusScaleListener());
    }
}
