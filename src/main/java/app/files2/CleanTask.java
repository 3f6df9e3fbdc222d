/*
 * Drives CleanActivity's cleanup list through the emitter passed to a. Mode 2 scans. It emits one
 * list of already-installed APK files per storage location, each headed by a summary row: internal
 * root first, then all USB dirs together. Five single category rows follow. Any other mode walks
 * the adapter and handles each selected row: it deletes files or folders, rewrites the row's text
 * and emits the row index so the UI can redraw it. onItemClick toggles selection and spreads a
 * header's state to its file rows. onInBorderKeyEvent keeps focus in the list except for a move
 * down to yesButton.
 */
package app.files2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.ShellHolder;
import app.adb.SharedHolder;
import app.devicelist.AppInfo;
import app.devicelist.FileListAdapter2;
import app.devicelist.ListEntry;
import app.filecache.FileEntry;
import u5.d_2;
import app.collections.ListUtil;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.CleanActivity;
import app.adb.RootState;
import a2.DocumentTreeHelper;
import c6.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * mode is fixed at construction, and one instance can serve as emitter source, click listener and
 * border listener, all working on activity's adapter.
 */
public final class CleanTask implements TvRecyclerView.OnInBorderKeyEventListener, ItemClickListener, d_2 {

    public final int mode;
    public final CleanActivity activity;

    public CleanTask(CleanActivity cleanActivity, int i) {
        this.mode = i;
        this.activity = cleanActivity;
    }

    @Override
    public void a(b_2 emitter) {
        CleanActivity cleanActivity = this.activity;
        RootState debugLog = AppUtils.rootState;
        String messageText;
        switch (this.mode) {
            default:
                // Walks by index and re-reads cleanActivity.adapter on every pass, so count and
                // rows are those of the adapter at each step; i advances for every row, selected
                // or not.
                int i = 0;
                while (true) {
                    BaseItemAdapter baseItemAdapter = cleanActivity.adapter;
                    if (i >= baseItemAdapter.getItemCount()) {
                        break;
                    } else {
                        ListEntry listEntry = (ListEntry) ListUtil.get(i, baseItemAdapter.items);
                        if (listEntry.selected) {
                            // id 2 marks a single APK row built by the scan, whose badge holds the
                            // file's full path.
                            if (listEntry.id == 2) {
                                File file = new File(listEntry.badge);
                                file.delete();
                                // Success is judged by the file being gone afterwards, not by
                                // delete's return value; only then is the database record dropped,
                                // so a failed delete keeps its record.
                                if (AppUtils.fileExists(file)) {
                                    listEntry.detail = "删除失败";
                                } else {
                                    listEntry.detail = "已删除";
                                    MyDb.instance.getFileDao().deleteByPath(listEntry.badge);
                                }
                                // The index lets the observer redraw just this row with its new
                                // detail text.
                                emitter.onNext(i);
                            } else {
                                // Header rows are dispatched by title prefix. Narrower prefixes
                                // are tested before the broader ones they begin with (for example
                                // '卸载残留(/data/app' before '卸载残留'), or the broader branch would
                                // claim them. A selected '安装残留' header matches no branch and acts
                                // only through the file rows onItemClick selected with it.
                                messageText = listEntry.title;
                                // Root-only categories emit twice, in progress and then the
                                // root-needed notice, without deleting anything.
                                if (messageText.startsWith("卸载残留(/data/app")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    listEntry.subtitle = "需root权限";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("卸载残留")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    // When enabled is false nothing is removed, yet the row still
                                    // finishes with the done text below.
                                    if (ServerHolder.instance.enabled) {
                                        // Goes two levels above the external cache dir: for
                                        // /storage/emulated/0/Android/data/<pkg>/cache this gives
                                        // /storage/emulated/0/Android/data, the folder that holds
                                        // per-app data folders.
                                        String path = cleanActivity.activity.getExternalCacheDir().getParentFile().getParent();
                                        androidx.activity.result.PermissionUtils shell = ShellHolder.shell;
                                        String listCommand = "ls '" + path + "/" + "'";
                                        shell.getClass();
                                        // Each ls output line may list several names split by
                                        // runs of spaces; a name matching no package in wpList is
                                        // taken as leftover data and removed with its rows.
                                        for (String line : (List<String>) androidx.activity.result.PermissionUtils.runCommand(listCommand).lines) {
                                            // Blank lines are skipped because splitting an empty
                                            // trimmed line yields one empty name; that name would
                                            // match no package and lead to deleting path + "/"
                                            // itself.
                                            if (!line.trim().isEmpty()) {
                                                for (String name : line.trim().split(" +")) {
                                                    // An empty wpList matches nothing, so every listed
                                                    // folder would be removed.
                                                    Iterator<AppInfo> it = SharedHolder.helper.wpList.iterator();
                                                    while (true) {
                                                        if (it.hasNext()) {
                                                            if (it.next().packageName.equals(name)) {
                                                                break;
                                                            }
                                                        } else {
                                                            shell.getClass();
                                                            androidx.activity.result.PermissionUtils.deleteFile(path + "/" + name);
                                                            MyDb.instance.getFileDao().deleteTree(path + "/" + name);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    listEntry.subtitle = "清理完成";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("应用缓存(/data/data)")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    listEntry.subtitle = "清理/data/data，需root权限";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("应用缓存")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    // Same enabled gate as the leftover branch: when false, the
                                    // row goes straight to the done text.
                                    if (ServerHolder.instance.enabled) {
                                        // Scans <root>/<androidDirName>/data and clears each entry's
                                        // cache subfolder.
                                        String dataDir = debugLog.getRootPath() + "/" + ServerHolder.instance.androidDirName + "/data";
                                        androidx.activity.result.PermissionUtils shell2 = ShellHolder.shell;
                                        String listCommand = "ls '" + dataDir + "/" + "'";
                                        shell2.getClass();
                                        Iterator<String> it2 = androidx.activity.result.PermissionUtils.runCommand(listCommand).lines.iterator();
                                        while (it2.hasNext()) {
                                            // Unlike the leftover scan, lines are split on single
                                            // spaces, so runs of spaces produce empty tokens;
                                            // those contain no dot and drop out at the check
                                            // below.
                                            for (String name : it2.next().split(" ")) {
                                                // Only dotted, package-style names such as
                                                // com.example.app get their cache subfolder cleared;
                                                // the app folder itself stays.
                                                if (name.indexOf(".") != -1) {
                                                    String trim = name.trim();
                                                    System.out.println(dataDir + "/" + trim + "/cache");
                                                    shell2.getClass();
                                                    shell2.getClass();
                                                    androidx.activity.result.PermissionUtils.deleteFile(dataDir + "/" + trim + "/cache");
                                                    MyDb.instance.getFileDao().deleteTree(dataDir + "/" + trim + "/cache");
                                                }
                                            }
                                        }
                                    }
                                    listEntry.subtitle = "清理完成";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("冗余文件")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    // queryJunkFiles is queried afresh here, so cleanup acts on
                                    // the junk files present now, not on the count the scan
                                    // showed.
                                    for (FileEntry fileEntry : (ArrayList<FileEntry>) CleanActivity.queryJunkFiles()) {
                                        new File(fileEntry.path).delete();
                                        // A record is dropped only when the path is really gone,
                                        // so files that failed to delete stay listed for the next
                                        // scan.
                                        if (!AppUtils.isPathExisting(fileEntry.path)) {
                                            MyDb.instance.getFileDao().deleteByPath(fileEntry.path);
                                        }
                                    }
                                    listEntry.subtitle = "清理完成";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("清除空目录(内部存储)")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    // The internal and USB variants differ only in their roots:
                                    // the single root path here, and each collDirList entry below.
                                    CleanActivity.deleteEmptyFolder(debugLog.getRootPath());
                                    listEntry.subtitle = "清理完成";
                                    emitter.onNext(i);
                                } else if (messageText.startsWith("清除空目录")) {
                                    listEntry.subtitle = "清理中...";
                                    emitter.onNext(i);
                                    Iterator<String> it3 = SharedHolder.helper.collDirList.iterator();
                                    while (it3.hasNext()) {
                                        CleanActivity.deleteEmptyFolder(it3.next());
                                    }
                                    listEntry.subtitle = "清理完成";
                                    emitter.onNext(i);
                                }
                            }
                        }
                        i += 1;
                    }
                }
                // Reached after the last adapter row, once every selected row has been handled.
                emitter.onComplete();
                return;
            case 2:
                cleanActivity.getClass();
                // The internal APK section is emitted only when a root path is known; with an
                // empty one the scan goes straight to the USB section.
                if (!debugLog.getRootPath().isEmpty()) {
                    ArrayList internalRows = new ArrayList<>();
                    // Matches non-directory rows of fileList under the root path at any depth,
                    // since '%' also spans slashes.
                    String selectSql = "SELECT * FROM fileList WHERE path LIKE '" + debugLog.getRootPath() + "/%' and isDir=0";
                    String extensionFilter = "";
                    // Builds an OR chain of suffix tests from apkExtensions, skipping empty
                    // entries; with ["apk", "xapk"] it becomes LOWER(name) LIKE '%.apk' OR
                    // LOWER(name) LIKE '%.xapk'.
                    for (String extension : (ArrayList<String>) ServerHolder.instance.apkExtensions) {
                        if (!extension.isEmpty()) {
                            if (extensionFilter.isEmpty()) {
                                extensionFilter = "LOWER(name) LIKE '%." + extension + "'";
                            } else {
                                extensionFilter = extensionFilter + " OR LOWER(name) LIKE '%." + extension + "'";
                            }
                        }
                    }
                    DocumentTreeHelper query = new DocumentTreeHelper(selectSql + " and (" + extensionFilter + ")", new Object[0]);
                    List<FileEntry> apkEntries = null;
                    // A failed query leaves apkEntries null, which yields a header with zero files
                    // instead of an error.
                    try {
                        apkEntries = MyDb.instance.getFileDao().query(query);
                    } catch (Exception e) {
                    }
                    long internalSize = 0;
                    if (apkEntries != null && !apkEntries.isEmpty()) {
                        for (FileEntry fileEntry2 : apkEntries) {
                            System.out.println(fileEntry2.path);
                            try {
                                // Archives the package manager cannot parse return null and are
                                // skipped, as are any whose parsing throws.
                                PackageInfo packageArchiveInfo = ServerHolder.instance.packageManager.getPackageArchiveInfo(fileEntry2.path, 1);
                                if (packageArchiveInfo == null) {
                                    continue;
                                }
                                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                                // Linear scan of wpList for the archive's package name; only APKs
                                // whose package appears there are offered for cleanup.
                                boolean installed = false;
                                Iterator<AppInfo> it4 = SharedHolder.helper.wpList.iterator();
                                while (true) {
                                    if (it4.hasNext()) {
                                        if (it4.next().packageName.equals(applicationInfo.packageName)) {
                                            installed = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (!installed) {
                                    continue;
                                }
                            } catch (Exception e2) {
                                continue;
                            }
                            // Size is added only after an archive passes both checks, so the
                            // header's total covers exactly the rows listed.
                            internalSize += fileEntry2.size;
                            // id 2 with selected true: the cleanup branch deletes it by the path
                            // stored in badge unless the user deselects it.
                            ListEntry listEntry2 = new ListEntry(2, fileEntry2.name, true);

                            listEntry2.badge = fileEntry2.path;
                            listEntry2.subtitle = "文件大小：" + AppUtils.formatFileSize(fileEntry2.size);
                            internalRows.add(listEntry2);
                        }
                    }
                    // Built after the loop, so the count excludes the header itself: three
                    // matching files give '找到3个' with their summed size. The header is then
                    // inserted at index 0 to lead the list.
                    ListEntry listEntry3 = new ListEntry(1, "安装残留(安装过的apk文件)", true);
                    listEntry3.subtitle = "内部存储   找到" + internalRows.size() + "个，共占用：" + AppUtils.formatFileSize(internalSize);
                    internalRows.add(0, listEntry3);
                    emitter.onNext(internalRows);
                }
                AppConfig config = SharedHolder.helper;
                // The USB section appears only when collection dirs exist; all of them share one
                // header, one count and one running usbSize.
                if (config.collDirList.size() > 0) {
                    ArrayList usbRows = new ArrayList<>();
                    Iterator it5 = config.collDirList.iterator();
                    long usbSize = 0;
                    while (it5.hasNext()) {
                        String dir = (String) it5.next();
                        // Same query shape as the internal pass, run once per collection dir.
                        String selectSql = "SELECT * FROM fileList WHERE path LIKE '" + dir + "/%' and isDir=0";
                        String extensionFilter = "";
                        for (String extension : (ArrayList<String>) ServerHolder.instance.apkExtensions) {
                            if (!extension.isEmpty()) {
                                if (extensionFilter.isEmpty()) {
                                    extensionFilter = "LOWER(name) LIKE '%." + extension + "'";
                                } else {
                                    extensionFilter = extensionFilter + " OR LOWER(name) LIKE '%." + extension + "'";
                                }
                            }
                        }
                        DocumentTreeHelper query2 = new DocumentTreeHelper(selectSql + " and (" + extensionFilter + ")", new Object[0]);
                        List<FileEntry> apkEntries = null;
                        try {
                            apkEntries = MyDb.instance.getFileDao().query(query2);
                        } catch (Exception e3) {
                        }
                        if (apkEntries != null) {
                            for (FileEntry fileEntry3 : apkEntries) {
                                try {
                                    PackageInfo packageArchiveInfo2 = ServerHolder.instance.packageManager.getPackageArchiveInfo(fileEntry3.path, 1);
                                    if (packageArchiveInfo2 == null) {
                                        continue;
                                    }
                                    ApplicationInfo applicationInfo2 = packageArchiveInfo2.applicationInfo;
                                    boolean installed = false;
                                    Iterator<AppInfo> it6 = SharedHolder.helper.wpList.iterator();
                                    while (true) {
                                        if (it6.hasNext()) {
                                            if (it6.next().packageName.equals(applicationInfo2.packageName)) {
                                                installed = true;
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    }
                                    if (!installed) {
                                        continue;
                                    }
                                } catch (Exception e4) {
                                    continue;
                                }
                                usbSize += fileEntry3.size;
                                ListEntry listEntry4 = new ListEntry(2, fileEntry3.name, true);

                                listEntry4.badge = fileEntry3.path;
                                listEntry4.subtitle = "文件大小：" + AppUtils.formatFileSize(fileEntry3.size);
                                usbRows.add(listEntry4);
                            }
                        }
                    }
                    // This header differs from the internal one by its subtitle prefix, which is
                    // what onItemClick checks to pick the matching rows.
                    ListEntry listEntry5 = new ListEntry(1, "安装残留(安装过的apk文件)", true);
                    listEntry5.subtitle = "U盘   找到" + usbRows.size() + "个，共占用：" + AppUtils.formatFileSize(usbSize);
                    usbRows.add(0, listEntry5);
                    emitter.onNext(usbRows);
                }
                StringBuilder sb = new StringBuilder("卸载残留(/");
                messageText = ServerHolder.instance.androidDirName;
                sb.append(messageText);
                sb.append("/data)");
                // Category rows follow; the uninstall-leftover and app-cache rows start
                // deselected, the rest selected.
                ListEntry listEntry6 = new ListEntry(1, sb.toString(), false);
                listEntry6.subtitle = "";
                emitter.onNext(listEntry6);
                ListEntry listEntry7 = new ListEntry(1, "应用缓存(/" + ServerHolder.instance.androidDirName + "/data)", false);
                listEntry7.subtitle = "清理速度慢";
                emitter.onNext(listEntry7);
                ListEntry listEntry8 = new ListEntry(1, "冗余文件(tmp,temp,log,cache)", true);

                // Count and total bytes come from the same query that the cleanup branch runs
                // again.
                ArrayList<FileEntry> junkFiles = CleanActivity.queryJunkFiles();
                long junkSize = 0;
                for (FileEntry fileEntry4 : junkFiles) {
                    junkSize += fileEntry4.size;
                }
                listEntry8.subtitle = "发现" + junkFiles.size() + "个文件，总大小：" + AppUtils.formatFileSize(junkSize);
                emitter.onNext(listEntry8);
                ListEntry listEntry9 = new ListEntry(1, "清除空目录(内部存储)", true);
                listEntry9.subtitle = "放心清理";
                emitter.onNext(listEntry9);
                ListEntry listEntry10 = new ListEntry(1, "清除空目录(USB设备)", true);
                listEntry10.subtitle = "放心清理";
                emitter.onNext(listEntry10);
                emitter.onComplete();
                return;
        }
    }

    @Override
    public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
        CleanActivity cleanActivity = this.activity;
        FileListAdapter2 cleanViewHolder = cleanActivity.adapter;
        ListEntry listEntry = (ListEntry) ListUtil.get(position, cleanViewHolder.items);
        listEntry.selected = !listEntry.selected;
        cleanViewHolder.notifyItemChanged(position);
        if (listEntry.title.startsWith("安装残留")) {
            // The internal header drives rows whose badge path starts with the root path, and the
            // USB header drives every other row with a non-empty badge. For example, turning the
            // internal header off deselects each internal APK row while USB rows keep their state.
            if (listEntry.subtitle.startsWith("内部存储")) {
                int i = 0;
                while (true) {
                    FileListAdapter2 cleanViewHolder2 = cleanActivity.adapter;
                    if (i >= cleanViewHolder2.getItemCount()) {
                        return;
                    }
                    ListEntry listEntry2 = (ListEntry) ListUtil.get(i, cleanViewHolder2.items);
                    // The non-empty badge test limits this to rows carrying a path, which the scan
                    // sets only on APK file rows.
                    if (!listEntry2.badge.isEmpty() && listEntry2.badge.startsWith(AppUtils.rootState.getRootPath())) {
                        listEntry2.selected = listEntry.selected;
                        cleanViewHolder2.notifyItemChanged(i);
                    }
                    i += 1;
                }
            } else {
                int i2 = 0;
                while (true) {
                    FileListAdapter2 cleanViewHolder3 = cleanActivity.adapter;
                    if (i2 < cleanViewHolder3.getItemCount()) {
                        ListEntry listEntry3 = (ListEntry) ListUtil.get(i2, cleanViewHolder3.items);
                        if (!listEntry3.badge.isEmpty() && !listEntry3.badge.startsWith(AppUtils.rootState.getRootPath())) {
                            listEntry3.selected = listEntry.selected;
                            cleanViewHolder3.notifyItemChanged(i2);
                        }
                        i2 += 1;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean onInBorderKeyEvent(int direction, View view) {
        CleanActivity cleanActivity = this.activity;
        cleanActivity.getClass();
        if (direction == View.FOCUS_UP) {
            AppUtils.shakeVertical(302, view);
        } else if (direction == View.FOCUS_DOWN) {
            cleanActivity.yesButton.requestFocus();
        } else if (direction == View.FOCUS_LEFT) {
            AppUtils.shakeHorizontal(301, view);
        } else if (direction == View.FOCUS_RIGHT) {
            AppUtils.shakeHorizontal(302, view);
        } else {
            return false;
        }
        return true;
    }
}
