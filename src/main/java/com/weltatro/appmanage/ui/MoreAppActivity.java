/*
 * Shows the shared menu list from SharedHolder.helper as a five-column focusable grid and keeps it
 * current through EventBus. init registers for events, builds the grid and adapter, attaches the
 * listeners and focuses the first cell. onReceiveMsg reloads the adapter from the same shared
 * list, and onDestroy unregisters so that no event reaches a destroyed activity.
 */
package com.weltatro.appmanage.ui;

import app.devicelist.AppBannerAdapter;

import app.ui2.BaseActivity;

import com.cj888.top.R;
import com.google.android.material.datepicker.ButtonClickListener;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;

import app.adb.SharedHolder;

import event.ListChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.AppTaskCallback;

import app.files2.MoreAppItemListener;
import app.files2.ScaleFocusListener;

import org.greenrobot.eventbus.ThreadMode;

public class MoreAppActivity extends BaseActivity {

    public TvRecyclerView appList;
    public AppBannerAdapter adapter;
    public static final int DEFAULT_VALUE = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(ListChangeEvent msg) {
        // Only type 2 events reload the grid; other types are ignored. MAIN thread mode delivers
        // the event on the UI thread, so the adapter can be updated directly here.
        switch (msg.type) {
            case 2:
                this.adapter.setItems(SharedHolder.helper.menuList);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_app;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        findViewById(R.id.v_btn_return).setOnClickListener(new ButtonClickListener(15,this));
        appList = findViewById(R.id.v_geren_appList);
        appList.setHasFixedSize(true);
        // Spacing follows the shared scale factor and is cast down to int, e.g. scale 1.5 gives 31
        // px horizontally (31.5 truncated) and 24 px vertically.
        appList.mHorizontalSpacingWithMargins = (int) (SharedHolder.helper.scale * 21f);
        appList.mVerticalSpacingWithMargins = (int) (SharedHolder.helper.scale * 16f);
        appList.setLayoutManager(new V7GridLayoutManager(this.activity, 5));
        adapter = new AppBannerAdapter();
        adapter.setItems(SharedHolder.helper.menuList);
        appList.setAdapter(adapter);
        appList.setOnItemListener(new ScaleFocusListener());
        appList.setOnInBorderKeyEventListener(new AppTaskCallback(14));
        adapter.onItemLongClickListener = new MoreAppItemListener(this);
        adapter.onItemClickListener = new MoreAppItemListener(this);

        this.appList.setSelection(DEFAULT_VALUE);
        this.appList.requestFocus();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
