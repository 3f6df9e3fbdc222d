/*
 * Builds a screen with a six-column grid of apps from SharedHolder.helper.bdList beside a vertical
 * list of seven fixed actions. Both adapters send clicks to AppItemClickListener, code 0 for the
 * grid and 1 for the action list, and focus starts on the first action.
 */
package com.weltatro.appmanage.ui;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.adb.SharedHolder;
import app.devicelist.AppBatchAdapter;
import app.devicelist.FileActionAdapter;
import app.devicelist.ListItem;
import app.files2.AppItemClickListener;
import app.files2.BorderKeyListener;
import app.files2.DpadBorderKeyListener;
import app.files2.ItemFocusEnlargeListener;
import app.files2.TvItemFocusListener;

import app.ui2.BaseActivity;

public class AppActivity extends BaseActivity {

    public static final int DEFAULT_POS = 0;

    //控制变量

    public TvRecyclerView appList, gnList;
    public AppBatchAdapter appAdapter;
    public FileActionAdapter gnAdapter;


    @Override
    public final int getLayoutId() {
        return R.layout.activity_app;
    }

    @Override
    public final void init() {

        appAdapter = new AppBatchAdapter();
        appList = findViewById(R.id.v_list_app);
        appList.setLayoutManager(new V7GridLayoutManager(activity, 6));
        appList.setAdapter(appAdapter);
        // Entries with no package name are skipped, so the grid can hold fewer items than bdList.
        for (int i = 0; i < SharedHolder.helper.bdList.size(); i++) {
            if (SharedHolder.helper.bdList.get(i).packageName == null) continue;
            appAdapter.add(SharedHolder.helper.bdList.get(i));
        }

        appAdapter.onItemClickListener = new AppItemClickListener(this, 0);
        appList.setOnItemListener(new ItemFocusEnlargeListener());
        appList.setOnInBorderKeyEventListener(new DpadBorderKeyListener());

        //加载功能适配器
        gnAdapter = new FileActionAdapter();
        gnList = findViewById(R.id.v_list_gn);
        gnList.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.VERTICAL, false));
        gnList.setAdapter(gnAdapter);

        //加载功能列表
        gnAdapter.add(new ListItem("全选", true));
        gnAdapter.add(new ListItem("不选", false));
        gnAdapter.add(new ListItem("卸载", false));
        gnAdapter.add(new ListItem("提取", false));
        // The cache and reset actions take a third flag from isAdbConnected(), negated, so their state
        // follows that check.
        gnAdapter.add(new ListItem("缓存", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
        gnAdapter.add(new ListItem("重置", false, !androidx.activity.result.PermissionUtils.isAdbConnected()));
        gnAdapter.add(new ListItem("返回", false));

        gnAdapter.onItemClickListener = new AppItemClickListener(this,1);
        gnList.setOnItemListener(new TvItemFocusListener());
        gnList.setOnInBorderKeyEventListener(new BorderKeyListener());
        //初始化完毕操作
        gnList.setSelection(0);
        gnList.requestFocus();

    }

}
