/*
 * Drives the process-memory screen of RunActivity. As a command callback, it parses per-process
 * memory text from shell output into ProcessMemInfo rows for known apps. As an item click
 * listener, mode 0 stops the clicked process. Any other mode handles the function menu by title:
 * back, refresh, or killing background processes. The loading dialog is dismissed after every
 * parse attempt.
 */
package app.files2;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AppUtils;
import app.adb.CommandCallback;
import app.adb.ShellResult;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import app.adb.ToastUtils;
import app.collections.ListUtil;
import app.devicelist.ListItem;
import app.devicelist.AppInfo;
import app.devicelist.ProcessMemInfo;
import app.text.StringUtil;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.RunActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class MemoryCleanCallback implements ItemClickListener, CommandCallback {
    /**
     * 0 makes clicks act on the process list; any other value makes them act on the function menu.
     */
    public final int mode;
    public final RunActivity activity;

    public MemoryCleanCallback(RunActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * The output is joined and all spaces are stripped, so the section is found by the space-free
     * headings "TotalPSSbyprocess:" and "TotalPSS". Output without that section leaves text empty
     * and skips parsing.
     */
    @Override
    public void onResult(ShellResult result) {
        String text = "";
        RunActivity activity = this.activity;
        List<String> lines = result.lines;
        String output = "";
        for (int i = 0; i < lines.size(); i++) output = StringUtil.builderOf(output) + lines.get(i) + "\n";
        output = output.replaceAll(" ", "");
        if (output.contains("TotalPSSbyprocess")) {
            text = AppUtils.substringBetween(output, "TotalPSSbyprocess:", "TotalPSS");
        }
        if (!text.isEmpty()) {
            // Newlines and commas are removed before matching, so a grouped number such as
            // "12,345" reaches the pattern as "12345".
            text = text.replace("\n", "");
            text = text.replace(",", "");
            Log.e(activity.TAG, text);
            ArrayList<ProcessMemInfo> list = new ArrayList<>();
            Matcher matcher = activity.pidPattern.matcher(text);
            while (matcher.find()) {
                String pss = matcher.group(1);
                String pkg = matcher.group(2);
                matcher.group(3);
                // This app's own package is left out unless the activity has timed out.
                if (!pkg.equals(activity.packageName) || activity.timedOut) {
                    // Only packages found in SharedHolder.helper.wpList become rows, and the first
                    // match supplies the label and system flag. When the size does not parse as a
                    // double, that process is dropped and the scan moves on to the next match.
                    for (AppInfo info : SharedHolder.helper.wpList) {
                        if (pkg.equals(info.packageName)) {
                            try {
                                list.add(new ProcessMemInfo(info.label, info.packageName, Double.valueOf(pss), info.system));
                            } catch (Exception e1) {
                                break;
                            }
                            break;
                        }
                    }
                }
            }
            // The adapter is replaced only when at least one row was built, so a failed parse
            // keeps the previous list.
            if (list.size() > 0) activity.appAdapter.setItems(list);
        }
        activity.loadingDialog.dismiss();
        // The failure toast depends on the adapter being empty, not on this parse. A failed
        // refresh that keeps an older list shows no toast.
        if (activity.appAdapter.getItemCount() == 0) ToastUtils.show("查询失败", true);
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int position) {
        RunActivity activity = this.activity;
        int i = this.mode;
        switch (i) {
            case 0:
                // Stopping this app itself is refused with a toast. Other packages get a
                // force-stop shell command and their row is removed at once, without waiting for
                // the command result.
                if (((ProcessMemInfo) ListUtil.get(position, activity.appAdapter.items)).packageName.equals(activity.activity.getPackageName()))
                    Toaster.show("主人！您这是为何？o(╥﹏╥)o");
                else {
                    ShellHolder.shell.execAsync("am force-stop " + ((ProcessMemInfo) ListUtil.get(position, activity.appAdapter.items)).packageName, null);
                    activity.appAdapter.remove(position);
                }
                break;
            default:
                String title = ((ListItem) ListUtil.get(position, activity.functionAdapter.items)).text;
                // Menu rows are matched by title substring, and the first match decides the
                // action: back finishes the activity, and refresh briefly disables the button and
                // reloads memory data.
                if (title.contains("返回")) activity.finish();
                else if (title.contains("刷新")) {
                    AppUtils.disableClickTemporarily(1000, view);
                    activity.loadMemoryInfo();
                } else if (title.contains("清理")) {
                    AppUtils.disableClickTemporarily(1000, view);
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
                    am.getRunningServices(100);
                    if (appProcessList != null) {
                        for (int w = 0; w < appProcessList.size(); w++) {
                            ActivityManager.RunningAppProcessInfo appProcess = appProcessList.get(w);
                            Log.e(activity.TAG, "进程名称：" + appProcess.processName);
                            Log.e(activity.TAG, "进程级别：" + appProcess.importance);
                            int res = (appProcess.importance);
                            // A larger importance value means a less important process, so only
                            // processes ranked below visible have every one of their packages
                            // passed to killBackgroundProcesses. A null process list skips the
                            // loop, and the completion toast is shown either way.
                            if (res > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                                String[] pkgList = appProcess.pkgList;
                                for (int j = 0; j < pkgList.length; j++) {
                                    Log.e(activity.TAG, "杀死包名：" + pkgList[j]);
                                    am.killBackgroundProcesses(pkgList[j]);
                                }
                            }
                        }
                    }
                    Toaster.show("释放完毕");
                }
        }
    }
}
