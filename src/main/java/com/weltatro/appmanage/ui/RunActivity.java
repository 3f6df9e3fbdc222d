/*
 * Shows memory figures read from /proc/meminfo above two TV lists, an app list and a two-entry
 * menu. init records the opening time and builds the views, then calls loadMemoryInfo.
 * loadMemoryInfo parses the meminfo lines into one summary text. When adb is connected or the
 * server is enabled, it then gives a MemoryCleanCallback to the shared shell object and queues a
 * task on ShellCommand.executor. onDestroy empties both adapters and drops the view references
 * before the rest of teardown.
 */
package com.weltatro.appmanage.ui;

import app.devicelist.FileActionAdapter;
import app.devicelist.ListItem;
import app.devicelist.ZqdAdapter;

import android.util.Log;
import android.widget.TextView;

import app.ui2.BaseActivity;

import com.bumptech.glide.b_2;
import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import app.adb.AdbServer;
import app.adb.ServerHolder;
import app.adb.ShellHolder;

import app.ui.KeywordDialog;

import java.util.Iterator;
import java.util.regex.Pattern;

import app.files2.FileBorderKeyListener;
import app.files2.BorderKeyListener;
import app.files2.ItemClickScaleListener;
import app.files2.ItemScaleListener;
import app.files2.MemoryCleanCallback;

import shell.ShellCommand;

import util.ThreadUtils;

public class RunActivity extends BaseActivity {

    public TvRecyclerView functionList;
    public FileActionAdapter functionAdapter;
    public TvRecyclerView appList;
    public ZqdAdapter appAdapter;
    public KeywordDialog loadingDialog;
    public TextView memoryText;

    public static final int DEFAULT_VALUE = 0;
    public final String TAG = "RunActivity";
    public final Pattern pidPattern = Pattern.compile("([0-9]{1,}).*?:(.*?)\\(pid([0-9]{1,})");

    public String packageName = "";
    public long startTime = 0;
    public boolean timedOut = false;

    /**
     * 把内存大小转换为合适单位的文本
     */
    public static String formatSize(double bytes) {
        // Callers pass kilobyte counts from /proc/meminfo, so values below 1024 keep the k suffix,
        // values below 1 << 20 (1048576) are divided by 1024 for M, and larger ones by 1048576 for
        // G; e.g. 2048000 gives "1.95G".
        if (bytes < 1024) {
            return String.format("%.2f", bytes).concat("k");
        } else if (bytes < 1 << 20) {
            return String.format("%.2f", bytes / 1024).concat("M");
        } else {
            return String.format("%.2f", bytes / (1 << 20)).concat("G");
        }
    }


    /**
     * 加载内存信息
     */
    public void loadMemoryInfo() {


        loadingDialog.show("获取中");

        String command = "cat /proc/meminfo";
        // init sets startTime just before the first call, so the flag stays false then and turns
        // true only on a later call more than 10 000 ms after opening; nothing in this class sets
        // it back to false.
        if (System.currentTimeMillis() - startTime > 10_000) {
            // 距离打开页面已超过10秒
            timedOut = true;
        }

        try {

            String memTotal = null;
            String swapTotal = null;
            String swapFree = null;
            String memAvailable = null;

            Iterator iterator = ShellCommand.cmd(command).exec().getOut().iterator();

            // 内存信息
            while (iterator.hasNext()) {
                String line = ((String) iterator.next()).trim();
                Log.e(TAG,line);
                // A line such as "MemTotal:  2048000 kB" yields the trimmed text between the colon
                // and the last space, "2048000", without the unit.
                if (line.contains("MemTotal")) {
                    // 物理内存总量
                    memTotal = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" ")).trim();
                } else if (line.contains("MemAvailable")) {
                    // 物理内存可用量
                    memAvailable = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" ")).trim();
                } else if (line.contains("SwapTotal")) {
                    // 虚拟内存总量
                    swapTotal = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" ")).trim();
                } else if (line.contains("SwapFree")) {
                    // 虚拟内存可用量
                    swapFree = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" ")).trim();
                }
            }

            // If any of the four keys was absent, its string is still null and Double.parseDouble
            // throws, so the catch below logs it and the text stays unchanged. Used amounts are
            // total minus available, e.g. 2048000 and 1024000 give 1000.00M.
            memoryText.setText("系统内存：" + formatSize(Double.parseDouble(memTotal)) +
                    "   已使用：" + formatSize(Double.parseDouble(memTotal) - Double.parseDouble(memAvailable)) +
                    "   剩余：" + formatSize(Double.parseDouble(memAvailable)) +
                    "\n虚拟内存：" + formatSize(Double.parseDouble(swapTotal)) +
                    "   已使用：" + formatSize(Double.parseDouble(swapTotal) - Double.parseDouble(swapFree)) +
                    "   剩余：" + formatSize(Double.parseDouble(swapFree)));


        } catch (Exception e) {
            // Parse and shell failures both end here, and the method still continues to the adb
            // and server check below.
            Log.e(TAG, String.valueOf(e.getMessage()));
        }


        // Without shell permission, and with the server disabled, the method returns early and no
        // callback runs, so the loading dialog is closed here.
        androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
        if (!androidx.activity.result.PermissionUtils.isAdbConnected()) {
            int flag = AdbServer.DEFAULT_FLAG;
            if (!ServerHolder.instance.enabled) {
                loadingDialog.dismiss();
                return;
            }
        }
        // 在后台线程执行，结果交给回调
        shell.third = new MemoryCleanCallback(this, 1);

        // The callback is stored on the same shared shell object that this task receives, before
        // the task is queued.
        ShellCommand.executor.execute(new androidx.activity.TaskRunnable(19, shell));

    }


    @Override
    public void onDestroy() {
        // Both adapters are emptied while the fields still reference them, because the fields are
        // set to null right after.
        this.functionAdapter.setItems(null);
        this.appAdapter.setItems(null);
        functionList = null;
        functionAdapter = null;
        appList = null;
        appAdapter = null;
        b_2 glide = b_2.a(this.activity);
        ThreadUtils.assertMainThread();
        glide.b.e(0L);
        glide.a.f();
        glide.d.a();
        loadingDialog = null;

        super.onDestroy();
        //垃圾回收
        System.gc();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_run;
    }

    @Override
    public void init() {
        System.gc();
        // The opening time has to be recorded before loadMemoryInfo, whose 10-second check
        // measures from it.
        startTime = System.currentTimeMillis();
        packageName = this.activity.getPackageName();
        loadingDialog = new KeywordDialog(this.activity, this.activity);
        appAdapter = new ZqdAdapter();
        appList = findViewById(R.id.v_list_app);
        appList.setLayoutManager(new V7LinearLayoutManager(this.activity, V7LinearLayoutManager.VERTICAL, false));
        appList.setAdapter(appAdapter);
        appAdapter.onItemClickListener = new MemoryCleanCallback(this, 0);
        appList.setOnItemListener(new ItemScaleListener());
        appList.setOnInBorderKeyEventListener(new BorderKeyListener());


// 加载功能菜单列表
        memoryText = findViewById(R.id.v_text);
        functionAdapter = new FileActionAdapter();
        functionList = findViewById(R.id.v_list_gn);
        functionList.setLayoutManager(new V7LinearLayoutManager(this.activity, V7LinearLayoutManager.VERTICAL, false));
        functionList.setAdapter(functionAdapter);

        // Menu position 0 is 返回 and position 1 is 刷新, and they are created with different boolean
        // flags; DEFAULT_VALUE below focuses position 0.
        functionAdapter.add(new ListItem("返回", true));

        functionAdapter.add(new ListItem("刷新", false));

        functionAdapter.onItemClickListener = new MemoryCleanCallback(this, 2);
        functionList.setOnItemListener(new ItemClickScaleListener());
        functionList.setOnInBorderKeyEventListener(new FileBorderKeyListener());
        functionList.setSelection(DEFAULT_VALUE);
        functionList.requestFocus();

        // This call comes last because loadMemoryInfo uses loadingDialog and memoryText, which
        // must already exist.
        loadMemoryInfo();
    }
}
