/*
 * Lists non-system apps whose broadcast receivers answer the boot-completed intent, including
 * disabled receivers. init queries the package manager once, splits the results by the system
 * flag, shows the third-party part with a trailing blank entry and hides the loading spinner.
 * toggleComponent builds the receiver's component name and queues a shell task that is given the
 * enable flag. It stores a ListCursor for that row on the shared shell first.
 */
package com.weltatro.appmanage.ui;

import app.devicelist.ComponentAdapter;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.ListItemClickListener;
import androidx.leanback.widget.FinishClickListener;
import androidx.recyclerview.widget.t_2;

import app.ui2.BaseActivity;

import app.ui.sheet.ListCursor;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import androidx.core.content.ContextCompat;

import app.adb.AppShellTask;
import app.adb.ShellHolder;
import app.adb.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import app.files2.CleanBorderKeyListener;
import app.files2.NoOpItemListener;

import shell.ShellCommand;

public class StartActivity extends BaseActivity {
    public TvRecyclerView appList;
    public final ArrayList<ResolveInfo> thirdPartyApps = new ArrayList<>();
    public final ArrayList<ResolveInfo> systemApps = new ArrayList<>();

    public ComponentAdapter adapter;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void init() {
        findViewById(R.id.v_btn_return).setOnClickListener(new FinishClickListener(6,this));
        adapter = new ComponentAdapter();
        appList = findViewById(R.id.v_list_app);
        appList.setLayoutManager(new V7LinearLayoutManager(activity, V7LinearLayoutManager.VERTICAL, false));
        appList.setAdapter(adapter);
        t_2 itemDecoration = new t_2(activity);
        itemDecoration.a(ContextCompat.getDrawable(this, R.drawable.divider));
        appList.addItemDecoration(itemDecoration);


        final Intent intent = new Intent("android.intent.action.BOOT_COMPLETED");
        PackageManager pm = getPackageManager();
        //获取列表
        List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, PackageManager.MATCH_DISABLED_COMPONENTS);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = list.get(i);
            // Apps with FLAG_SYSTEM go to systemApps, which is filled but not displayed here; all
            // others go to the shown list.
            if ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.add(ri);
            } else {
                thirdPartyApps.add(ri);
            }
        }
        adapter.setItems(thirdPartyApps);
        // A blank ResolveInfo follows the real entries, so the adapter holds thirdPartyApps.size()
        // + 1 items.
        adapter.add(new ResolveInfo());
        ((ProgressBar) findViewById(R.id.v_loading)).setVisibility(View.GONE);
        // 设置应用列表的点击监听器
        adapter.onItemClickListener = new ListItemClickListener(26,this);
        appList.setOnItemListener(new NoOpItemListener());
        appList.setOnInBorderKeyEventListener(new CleanBorderKeyListener());
    }

    /**
     * 切换组件的启用/禁用状态
     *
     * @param resolveInfo 要切换状态的应用信息
     * @param enable      true为启用，false为禁用
     * @param position    列表项位置
     */
    public void toggleComponent(ResolveInfo resolveInfo, boolean enable, final int position) {
        // The name has the form package/class, e.g.
        // "com.example.app/com.example.app.BootReceiver".
        String componentName = resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;


        // Without an adb connection nothing runs and only a toast appears. Otherwise the
        // ListCursor is stored on the shared shell's second field before the task that receives
        // that shell is queued.
        if (ShellHolder.shell.isAdbConnected()) {
            ShellHolder.shell.second = new ListCursor(this, position, 9);
            ShellCommand.executor.execute(new AppShellTask(ShellHolder.shell, componentName, enable, 1));
        } else {
            ToastUtils.show("你是怎么进入这里的？？？",false);
        }

    }
}
