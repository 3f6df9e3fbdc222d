/*
 * Builds a display-mode screen with three lists: a horizontal row of five mode labels, a
 * seven-column app grid and a second horizontal row of four mode labels. Each list sends its
 * clicks to an ImmersiveClickHandler with its own code, and the app list is produced by handler
 * code 1 on the IO scheduler and handed to MenuBuilder on the main thread. postDelayedUpdate
 * debounces status updates through uiHandler, and back hides the return layout before it leaves
 * the screen.
 */
package com.weltatro.appmanage.ui;

import app.archive.MessageDispatcher;
import app.devicelist.BannerItemAdapter;
import app.devicelist.ImmersiveModeAdapter;
import app.devicelist.ListItem;
import app.files2.QuickFocusScaleListener;
import app.files2.ImmersiveBorderKeyListener;
import app.files2.ImmersiveClickHandler;
import app.files2.ImmersiveClickListener;
import app.files2.ItemFocusHighlightListener;
import app.files2.ItemFocusScaleListener;
import app.ui.MenuBuilder;
import app.ui.AppTaskCallback;
import app.ui.KeyHandler;
import app.ui.KeywordDialog;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.BaseActivity;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7GridLayoutManager;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import mainthread.MainThreadScheduler;

import schedulers.IoScheduler;

import task.SingleTask;

import java.util.ArrayList;

public class ImmersiveActivity extends BaseActivity {
    public static final int MAX_LAYOUT_FLAG = 0;

    private static final int MSG_UPDATE_STATUS = 0;
    /**
     * Delay, in milliseconds, that postDelayedUpdate waits before delivering its message.
     */
    private static final long UI_DEBOUNCE_MS = 668L;
    public TvRecyclerView appRecyclerView;
    public BannerItemAdapter appAdapter;
    public TextView titleTextView;
    public LinearLayout returnLayout;
    public ImmersiveModeAdapter settingsAdapter;
    public int settingsFocusIndex = 0;
    public TvRecyclerView navRecyclerView;
    public ImmersiveModeAdapter navAdapter;
    public int navFocusIndex = 0;
    public TvRecyclerView settingsRecyclerView;
    public final ArrayList pendingItems = new ArrayList();
    /**
     * Bound to the main looper, so debounced updates are handled on the UI thread.
     */
    public final MessageDispatcher uiHandler = new MessageDispatcher(this, Looper.getMainLooper(), 12);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_immersive;
    }

    @Override
    public final void init() {
        new KeywordDialog(activity, activity);
        LinearLayout backLayout = (LinearLayout)findViewById(R.id.v_lay_return);
        backLayout.setOnClickListener(new ImmersiveClickListener(this, 0));
        backLayout.setOnKeyListener(new KeyHandler(2));
        titleTextView = (TextView)findViewById(R.id.v_ts);
        returnLayout = (LinearLayout) findViewById(R.id.v_lay3);
        returnLayout.setOnClickListener(new ImmersiveClickListener(this, 1));
        // The return layout starts hidden; onBackPressed uses its visibility to choose between
        // hiding it and leaving.
        returnLayout.setVisibility(View.GONE);
        settingsRecyclerView = (TvRecyclerView) findViewById(R.id.v_list_gn1);
        settingsRecyclerView.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.HORIZONTAL, false));
        settingsAdapter = new ImmersiveModeAdapter();
        settingsRecyclerView.setAdapter(settingsAdapter);
        settingsAdapter.add(new ListItem("默认模式", false));
        settingsAdapter.add(new ListItem("全屏模式", false));
        settingsAdapter.add(new ListItem("去状态栏", false));
        settingsAdapter.add(new ListItem("去导航栏", false));
        settingsAdapter.add(new ListItem("单独设置", false));
        settingsAdapter.onItemClickListener = new ImmersiveClickHandler(this, 3);
        settingsRecyclerView.setOnItemListener(new ItemFocusHighlightListener());
        settingsRecyclerView.setOnInBorderKeyEventListener(new ImmersiveBorderKeyListener(this));
        appRecyclerView = (TvRecyclerView) findViewById(R.id.v_list_app);
        // Seven app tiles per row.
        appRecyclerView.setLayoutManager(new V7GridLayoutManager(activity, 7));
        appAdapter = new BannerItemAdapter();
        appRecyclerView.setAdapter(appAdapter);
        appAdapter.onItemClickListener = new ImmersiveClickHandler(this, 2);

        appRecyclerView.setOnItemListener(new QuickFocusScaleListener());
        navRecyclerView = (TvRecyclerView) findViewById(R.id.v_list_gn3);
        navRecyclerView.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.HORIZONTAL, false));
        navAdapter = new ImmersiveModeAdapter();
        navRecyclerView.setAdapter(navAdapter);
        navAdapter.add(new ListItem("默认模式", false));
        navAdapter.add(new ListItem("全屏模式", false));
        navAdapter.add(new ListItem("隐藏状态", false));
        navAdapter.add(new ListItem("隐藏导航", false));
        navAdapter.onItemClickListener = new ImmersiveClickHandler(this, 0);
        navRecyclerView.setOnItemListener(new ItemFocusScaleListener());
        navRecyclerView.setOnInBorderKeyEventListener(new AppTaskCallback(13));
        // Load the app list in the background and deliver it on the main thread
        ImmersiveClickHandler loader = new ImmersiveClickHandler(this, 1);
        // The load runs on the IO scheduler, and its result is observed on the main thread, where
        // MenuBuilder may touch views.
        new SingleTask(0, loader).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new MenuBuilder(1, this));
    }

// Only the latest request within the delay reaches the handler
public final void postDelayedUpdate(String id) {
    uiHandler.removeMessages(MSG_UPDATE_STATUS);
    Message uiMsg = Message.obtain();
    uiMsg.what = MSG_UPDATE_STATUS;
    uiMsg.obj = id;
    // Two calls 300 ms apart remove the first message, so only the second id arrives, 668 ms after
    // the second call.
    uiHandler.sendMessageDelayed(uiMsg, UI_DEBOUNCE_MS);
}

    @Override
    public final void onBackPressed() {
        // Focus moves to the app grid before the layout is hidden, so focus does not stay on a
        // view that is leaving.
        if (returnLayout.getVisibility() == View.VISIBLE) {
            appRecyclerView.requestFocus();
            returnLayout.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // The grid's items are replaced with an empty list before teardown; System.gc afterwards
        // is only a request to the runtime.
        appAdapter.setItems(new ArrayList<>());
        super.onDestroy();
        System.gc();
    }
}
