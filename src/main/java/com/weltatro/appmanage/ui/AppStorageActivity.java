/*
 * Shows per-app storage figures in a vertical list. The return button and three size buttons share
 * SortClickListener with codes 0 to 3, the cache button uses ButtonClickListener, and list clicks
 * go to ListItemClickListener. init ends by showing a loading dialog and starting TaskRunnable(15,
 * this) on a new thread.
 */
package com.weltatro.appmanage.ui;

import app.archive.MessageDispatcher;
import app.devicelist.AppStorageAdapter;
import app.files2.ItemFocusListener;
import app.ui.GridBorderKeyListener;
import app.files2.SortClickListener;
import app.ui.KeywordDialog;

import android.os.Looper;
import android.widget.LinearLayout;

import androidx.activity.TaskRunnable;
import androidx.fragment.app.ListItemClickListener;

import com.cj888.top.R;
import com.google.android.material.datepicker.ButtonClickListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.ui2.BaseActivity;

import java.util.ArrayList;

public class AppStorageActivity extends BaseActivity {

    public static final int DEFAULT_POS = 0;

    public TvRecyclerView appList;

    public AppStorageAdapter adapter;

    public KeywordDialog loader;
    public final ArrayList dataList = new ArrayList<>();

    /**
     * Bound to the main looper, so any messages it handles run on the UI thread.
     */
    public final MessageDispatcher handler = new MessageDispatcher(this, Looper.getMainLooper(), 9);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_app_storage;
    }

    @Override
    public final void init() {

        loader = new KeywordDialog(activity, activity);
        //返回按钮
        LinearLayout back = findViewById(R.id.v_btn_return);
        back.setOnClickListener(new SortClickListener(this, 0));
        //容量按钮
        LinearLayout size = findViewById(R.id.v_btn_size);
        size.setOnClickListener(new SortClickListener(this, 1));
        //代码按钮
        LinearLayout code = findViewById(R.id.v_btn_size_code);
        code.setOnClickListener(new SortClickListener(this, 2));
        //数据按钮
        LinearLayout data = findViewById(R.id.v_btn_size_data);
        data.setOnClickListener(new SortClickListener(this, 3));
        //缓存按钮
        LinearLayout cache = findViewById(R.id.v_btn_size_cache);
        cache.setOnClickListener(new ButtonClickListener(12, this));

        adapter = new AppStorageAdapter();
        appList = findViewById(R.id.v_list_app);
        appList.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.VERTICAL, false));
        appList.setAdapter(adapter);

        adapter.onItemClickListener = new ListItemClickListener(21, this);
        appList.setOnItemListener(new ItemFocusListener());
        appList.setOnInBorderKeyEventListener(new GridBorderKeyListener());
        // The dialog is up before the thread starts, so it is already showing however quickly the
        // background work proceeds.
        loader.show("读取中");
        // A plain Thread keeps this work off the UI thread.
        new Thread(new TaskRunnable(15, this)).start();

    }
}
