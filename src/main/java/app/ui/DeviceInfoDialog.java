/*
 * Builds a read-only list of device facts when the dialog is created: brand, model, Android
 * version, ABIs, CPU, Wi-Fi MAC, storage on /data, RAM and swap, then local and public IP rows.
 * Values come from android.os.Build, shell commands run in turn through ShellCommand (getprop,
 * /proc/cpuinfo, df, /proc/meminfo), NetworkInterface and WifiManager. Each source is parsed on
 * its own, and output that fails or does not parse leaves those rows out, so the list length
 * varies by device. The last step passes the adapter to an ActionDispatcher that is the callback
 * of a task run on a background thread.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.DeferredTask;
import androidx.recyclerview.widget.RecyclerView;

import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.collections.ListUtil;
import shell.CommandOutput;
import app.devicelist.ArchItem;
import app.devicelist.InfoAdapter;
import app.filecache.ActionDispatcher;
import shell.ShellCommand;
import a2.DocumentTreeHelper;

import com.cj888.top.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.owen.tvrecyclerview.widget.V7LinearLayoutManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public final class DeviceInfoDialog extends BaseDialog {

    public DeviceInfoDialog(Activity activity, Context context) {
        super(activity, context, R.layout.dialog_info);
    }

    /**
     * Scales a value the caller passes in kilobytes, with two decimals: 512 gives "512.00k", 2048
     * gives "2.00M", 3145728 gives "3.00G". String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    public static String formatSize(double size) {
        if (size < 1024) {
            return String.format("%.2f", size) + "k";
        }
        if (size < 1024 * 1024) {
            return String.format("%.2f", (size / 1024)) + "M";
        }
        return String.format("%.2f", ((size / 1024) / 1024)) + "G";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TvRecyclerView listView = this.findViewById(R.id.v_list);

        Context context = this.context;

        listView.setLayoutManager(new V7LinearLayoutManager(context, RecyclerView.VERTICAL,false));

        InfoAdapter adapter = new InfoAdapter();

        listView.setAdapter(adapter);

        context.getResources().getDisplayMetrics();

        Activity activity = (Activity) context;

        WindowManager windowManager = activity.getWindowManager();
        windowManager.getDefaultDisplay();

        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;

        // Brand is shown alone when it equals the manufacturer or the manufacturer is a
        // placeholder value; otherwise both are joined with a separator into one row.
        if (brand.equals(manufacturer)) {
            adapter.add(new ArchItem("品牌",brand, false));
        } else if (manufacturer.equals("未知") || manufacturer.equals("unknown") || manufacturer.equals("null")) {
            adapter.add(new ArchItem("品牌",brand, false));
        } else {
            String b = brand + "、" + manufacturer;
            adapter.add(new ArchItem("品牌",b, false));
        }

        String product = Build.PRODUCT;

        if (!product.equals("未知") && !product.equals("null")) {
            product.equals("unknown");
        }

        String board = Build.BOARD;

        if (!board.equals("未知") && !board.equals("null")) {
            board.equals("unknown");
        }

        String model = Build.MODEL;

        // Placeholder model values become an empty string, but the model row is still added.
        if (model.equals("未知") || model.equals("null") || model.equals("unknown")) {
            model = "";
        }

        adapter.add(new ArchItem("型号",model, false));

        int systemVersion = Build.VERSION.SDK_INT;
        String androidVersion = "Android" + AppUtils.androidVersionName(systemVersion) + " (API:" + String.valueOf(systemVersion) + ")";

        adapter.add(new ArchItem("系统",androidVersion, false));

        String arch = "";

        // SUPPORTED_ABIS is read from API 21 on; older systems fall back to the single CPU_ABI
        // value under a different label.
        if (systemVersion >= 21) {
            String[] abiList = Build.SUPPORTED_ABIS;
            // Joins the ABIs in order with commas, e.g. {arm64-v8a, armeabi-v7a} becomes
            // "arm64-v8a,armeabi-v7a".
            for (String str : abiList) {
                if (!arch.isEmpty()) {
                    str = arch + "," + str;
                }
                arch = str;
            }
            adapter.add(new ArchItem("可装",arch, false));
        } else {
            arch = Build.CPU_ABI;
            adapter.add(new ArchItem("架构",arch, false));
        }

        //这个有架构的真实信息
        String cmd = "getprop ro.product.cpu.abi";
        CommandOutput output = ShellCommand.cmd(cmd).exec();

        if (output.isSuccess()) {
            List<String> list = output.getOut();
            if (list.size() > 0) {
                // Compares with the value of the last row added, which here is the ABI row: a
                // joined list of two ABIs differs from the single getprop value, so a separate
                // architecture row is added; a single matching ABI adds nothing.
                if (!list.get(0).equals(((ArchItem) ListUtil.get(adapter.getItemCount() - 1, adapter.items)).value)) {
                    arch = list.get(0);
                    adapter.add(new ArchItem("架构",arch, false));
                }
            }
        }

        String kernel = "";

        cmd = "cat /proc/cpuinfo";
        output = ShellCommand.cmd(cmd).exec();

        if (output.isSuccess()) {

            String processors = "";

            // Every line is scanned and later matches overwrite earlier ones, so processors ends
            // as the last processor index listed.
            for (String line : (List<String>) output.getOut()) {

                // Matches both "processor" and "Processor" lines; if the last match holds text
                // instead of a number, Integer.valueOf below throws and no CPU rows are added.
                if (line.contains("rocessor") && !line.contains("name")) {

                    try {

                        processors = line.substring(line.indexOf(":") + 1);
                        processors = processors.trim();

                    } catch (Exception ignored) {

                    }

                } else if (line.contains("model name")) {

                    try {
                        kernel = line.substring(line.indexOf(":") + 1);
                        kernel = kernel.trim();
                    } catch (Exception ignored) {

                    }
                }
            }

            // Example: a last line "processor : 3" leaves "3", giving 4 cores next to
            // Build.HARDWARE. The model name row is only added together with this one.
            if (!processors.isEmpty()) {
                try {
                    // the last processor index plus one is the core count
                    int cores = Integer.valueOf(processors) + 1;
                    processors = Build.HARDWARE + " (" + cores + "核心)";
                    adapter.add(new ArchItem("CPU",processors, false));
                    if (!kernel.isEmpty()) {
                        adapter.add(new ArchItem("CPU",kernel, false));
                    }
                } catch (Exception ignored) {

                }
            }
        }

        String mac = "null";

        try {

            // Only the interface named wlan0 is read; its bytes are printed as colon-separated
            // upper-case hex pairs.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {

                if (intf.getName().equalsIgnoreCase("wlan0")) {

                    byte[] mack = intf.getHardwareAddress();

                    if (mack == null) {
                        // Throwing jumps to the catch outside the loop, ending the scan with mac
                        // still "null" so the WifiManager fallback runs.
                        throw new Exception("");
                    }

                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mack) {
                        buf.append(String.format("%02X:", aMac));
                    }
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    mac = buf.toString();

                    // That fixed address counts as no address: the loop goes on and the fallback
                    // below still runs.
                    if (mac.contains("02:00:00:00:00:00")) {
                        mac = "null";
                    }

                    if (!mac.equals("null")) {
                        break;
                    }
                }
            }

        } catch (Exception ignored) {

        }

        // The string "null" marks a missing MAC throughout; the fallback reads the connection
        // info's address and applies the same fixed-address rule.
        if (mac.equals("null")) {
            @SuppressLint("WifiManagerLeak") WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();

            if (mac == null || "02:00:00:00:00:00".equals(mac.trim())) {
                mac = "null";
            } else {
                mac = mac.trim();
            }
        }

        // The MAC row appears only when one of the two sources produced an address.
        if (!mac.isEmpty() && !mac.equals("null")) {
            adapter.add(new ArchItem("MAC",mac, false));
        }

        @SuppressLint("SetTextI18n") TextView tv = findViewById(R.id.v_ts);
        // The storage line stays hidden unless the df output parses below.
        tv.setVisibility(View.GONE);

        String dataPath = "/data/";

        cmd = "df -h " + dataPath;
        output = ShellCommand.cmd(cmd).exec();
        if (output.isSuccess()) {
            try {
                // Index 1 is the first data line after the df header.
                String result = (String) output.getOut().get(1);
                Log.e("获取应用可用空间", result);

                // Collapses runs of spaces so split yields one token per column: "/dev/block/dm-0
                // 24G  10G  14G  42% /data" gives size 24G, used 10G, free 14G and use 42%.
                while (result.contains("  ")) {
                    result = result.replace("  ", " ");
                }

                String[] ss = result.split(" ");
                // Any other column count, such as a wrapped filesystem name, leaves the line
                // hidden.
                if (ss.length == 6) {
                    tv.setVisibility(View.VISIBLE);
                    result = "应用可用空间：" + ss[1] + "   已用：" + ss[2] + "(" + ss[4] + ")" + "   剩余：" + ss[3];
                    tv.setText(result);
                }

            } catch (Exception ignored) {

            }
        }

        try {

            cmd = "cat /proc/meminfo";
            output = ShellCommand.cmd(cmd).exec();

            List<String> list = output.getOut();

            String memTotal = null;
            String memAvailable = null;
            String swapTotal = null;
            String swapFree = null;

            for (String line : list) {

                line = line.trim();

                if (line.contains("MemTotal")) {
                    // Takes the number between the colon and the unit: "MemTotal:    3911524 kB"
                    // gives "3911524" after trimming.
                    memTotal = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "));
                    memTotal = memTotal.trim();
                    continue;
                }

                if (line.contains("MemAvailable")) {
                    memAvailable = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "));
                    memAvailable = memAvailable.trim();
                    continue;
                }

                if (line.contains("SwapTotal")) {
                    swapTotal = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "));
                    swapTotal = swapTotal.trim();
                    continue;
                }

                if (line.contains("SwapFree")) {
                    swapFree = line.substring(line.indexOf(":") + 1, line.lastIndexOf(" "));
                    swapFree = swapFree.trim();
                }

            }

            // Used is MemTotal minus MemAvailable; if either field was not found, parsing null
            // throws and the catch skips the remaining memory rows.
            String s = formatSize(Double.parseDouble(memTotal)) + " (已用: " + formatSize(Double.parseDouble(memTotal) - Double.parseDouble(memAvailable)) + ")";
            adapter.add(new ArchItem("真内存",s, false));

            if (Double.parseDouble(swapTotal) > 0) {
                s = formatSize(Double.parseDouble(swapTotal)) + " (已用: " + formatSize(Double.parseDouble(swapTotal) - Double.parseDouble(swapFree)) + ")";
                adapter.add(new ArchItem("虚内存",s, false));
            }

        } catch (Exception ignored) {

        }

        String s = ServerHolder.instance.getLocalIp();
        adapter.add(new ArchItem("内网IP",s, false));

        // Both public-IP rows start with the same placeholder text before the background task is
        // started.
        s = "查询中";
        adapter.add(new ArchItem("外网IP",s, false));
        s = "查询中";
        adapter.add(new ArchItem("IP位置",s, false));

        DocumentTreeHelper task = new DocumentTreeHelper(17);
        task.callback = new ActionDispatcher(2, adapter);

        DeferredTask runnable = new DeferredTask(10, task);
        // The task runs on a plain new Thread, so onCreate returns without waiting for it.
        new Thread(runnable).start();
    }
}
