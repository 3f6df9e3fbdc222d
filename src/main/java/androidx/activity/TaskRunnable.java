/*
 * Runs one task picked by kind, from single UI calls to work meant for a background thread.
 * Several cases loop for a long time: reading ADB messages until none is left, draining a packet
 * queue forever, working through a batch of apps, and listening for UDP broadcasts until
 * SharedHolder.helper is gone. Cases 17 and 18 form a discovery exchange over
 * SharedHolder.helper.extraList: 17 broadcasts "type,ip,,,name", and 18 parses such packets to add
 * or remove peers and answer announcements. Background results reach the UI through handler
 * messages 0, 100 and 777 or the dialog's sendProgress.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.t0;
import androidx.fragment.app.ListItemClickListener;
import androidx.lifecycle.c0_2;

import adb.AdbException;
import g5.AdbMessage;
import shell.ShellCommand;
import app.util.Preconditions;
import app.collections.ListUtil;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.db.MyDb;
import com.weltatro.appmanage.ui.AppStorageActivity;
import compat.RecreateCallbacks;
import compat.RecreateHelper;
import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.DeviceEntry;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import app.adb.ShellResult;
import app.ui.BaseDialog;
import app.ui.BatchAppDialog;
import drag.DragHelper;
import emoji.FontHelper;
import app.filecache.FileEntry;
import archive.ZipEntryWriter;
import fonts.FontResult;
import androidx.recyclerview.widget.StorageComparator;
import graphics.TypefaceHelper;
import app.devicelist.AppInfo;
import app.devicelist.AppPathItem;
import app.devicelist.FileItem;
import session.AdbConnector;
import g5.AdbConnection;
import sheet.SettlingTracker;
import app.text.StringUtil;
import textfield.EndIconDelegate;
import textfield.LongPressDetector;
import g0.j_2;
import widget.DrawableHost;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs one of several unrelated tasks chosen by the kind code, each casting target to the type
 * that task expects; any kind without a case recreates target as an Activity.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 17 and 18 raise port before first using it, so the first port sent to or bound is
        // 9001.
        int port = 9000;
        DatagramSocket socket = null;
        // Index for the second pass of case 15.
        int index = 0;
        switch (this.kind) {
        case 0: {
            ((p_2) this.target).invalidateOptionsMenu();
            return;
        }
        case 1: {
            // The pending task runs at most once, because it is cleared after it returns, so a
            // later run with no new task does nothing.
            o_2 holder = (o_2) this.target;
            Runnable pendingTask = holder.b;
            if (pendingTask != null) {
                pendingTask.run();
                holder.b = null;
            }
            return;
        }
        case 2: {
            r_2.a((r_2) this.target);
            return;
        }
        case 3: {
            androidx.emoji2.text.r_2 loader = (androidx.emoji2.text.r_2) this.target;
            Object lock = loader.d;
            synchronized (lock) {
                // With no callback left under lock d there is nobody to deliver to, so no font is
                // fetched at all.
                if (loader.h == null) {
                    return;
                }
            }
            try {
                FontResult fontResult = loader.d();
                int statusCode = fontResult.statusCode;
                if (statusCode == 2) {
                    Object secondLock = loader.d;
                    synchronized (secondLock) {}
                }
                // Any non-zero status throws here and is handled by the catch below, which reports
                // it through the callback's J and still calls b.
                if (statusCode != 0) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                }
                androidx.emoji2.text.SearchResultObserver metadataRepo;
                try {
                    // Each labelled j_2.a is closed by a j_2.b in a finally block, so the nested
                    // pairs stay balanced even when building the typeface or the repository
                    // throws.
                    j_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    FontHelper fontHelper = loader.c_2;
                    Context context = loader.a;
                    fontHelper.getClass();
                    FontResult[] fontResults = {fontResult};
                    Typeface typeface = TypefaceHelper.impl.createFromFontInfo(context, fontResults, 0);
                    MappedByteBuffer fontBuffer = com.bumptech.glide.c.F(loader.a, fontResult.uri);
                    // Both the mapped font file and the typeface are needed to build the
                    // repository, so either one missing counts as a failure.
                    if (fontBuffer == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    try {
                        j_2.a("EmojiCompat.MetadataRepo.create");
                        metadataRepo = new androidx.emoji2.text.SearchResultObserver(typeface, com.bumptech.glide.d_2.D(fontBuffer));
                    } finally {
                        j_2.b();
                    }
                } finally {
                    j_2.b();
                }
                // The callback is checked again under the lock before the repository is handed
                // over, and b runs on both the success and the failure path.
                synchronized (loader.d) {
                    com.bumptech.glide.c callback = loader.h;
                    if (callback != null) {
                        callback.M(metadataRepo);
                    }
                }
                loader.b();
            } catch (Throwable t) {
                synchronized (loader.d) {
                    com.bumptech.glide.c callback = loader.h;
                    if (callback != null) {
                        callback.J(t);
                    }
                }
                loader.b();
            }
            return;
        }
        case 4: {
            androidx.fragment.app.r_2 fragment = (androidx.fragment.app.r_2) this.target;
            t0 stateStore = fragment.O;
            Bundle savedState = fragment.d;
            // The saved bundle is passed to the fragment's t0 and then dropped from the fragment,
            // so it is handed over only once.
            stateStore.e.e(savedState);
            fragment.d = null;
            return;
        }
        case 5: {
            c0_2 owner = (c0_2) this.target;
            Preconditions.checkNotNull("this$0", owner);
            int resumed = owner.b;
            androidx.lifecycle.t_2 registry = owner.f;
            // If b is zero, c is set and ON_PAUSE is dispatched; then, if a is zero and c is set
            // from this or an earlier run, ON_STOP follows and d is set. Example: b=0 and a=0
            // dispatch ON_PAUSE then ON_STOP in one run, while b=0 and a=1 dispatch only ON_PAUSE.
            if (resumed == 0) {
                owner.c = true;
                registry.d(androidx.lifecycle.l_2.ON_PAUSE);
            }
            if (owner.a == 0 && owner.c) {
                registry.d(androidx.lifecycle.l_2.ON_STOP);
                owner.d = true;
            }
            return;
        }
        case 6: {
            ((com.google.android.material.timepicker.RadialViewGroup) this.target).k();
            return;
        }
        case 7: {
            ListItemClickListener resultDispatcher = (ListItemClickListener) this.target;
            try {
                // On AdbException the failure is swallowed and onSession is never called.
                resultDispatcher.onSession(AdbConnector.connect());
            } catch (AdbException ex) {
                ExecutorService executor = ShellCommand.executor;
            }
            return;
        }
        case 8: {
            while (true) {
                AdbConnection session = (AdbConnection) this.target;
                // Messages are taken until nextMessage(false) returns null, which ends the task.
                AdbMessage message = session.nextMessage(false);
                if (message == null) {
                    return;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // An IOException from one message is swallowed so the remaining queued
                    // messages are still handled.
                    session.handleMessage(message);
                } catch (IOException ex) {}
            }
        }
        case 9: {
            androidx.activity.result.PermissionUtils utils = (androidx.activity.result.PermissionUtils) this.target;
            utils.getClass();
            // Worker loop that never returns: it waits up to 5 seconds for each queued ADB
            // packet and keeps going after any exception.
            while (true) {
                try {
                    while (true) {
                        AdbMessage task = (AdbMessage) ((LinkedBlockingQueue) utils.third).poll(5000L, TimeUnit.MILLISECONDS);
                        // A timed-out poll yields null, which is skipped so the loop waits again;
                        // handlePacket runs on this thread, one packet at a time.
                        if (task != null) {
                            utils.handlePacket(task);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        case 10: {
            ((CarouselLayoutManager) this.target).a();
            return;
        }
        case 11: {
            ((DrawableHost) this.target).drawable.jumpToCurrentState();
            return;
        }
        case 12: {
            View view = (View) this.target;
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
            return;
        }
        case 13: {
            ((BaseDialog) this.target).applyLayout(true);
            return;
        }
        case 14: {
            // The item count is read again on every pass, and each item first reports the action
            // name followed by 中 as its progress.
            for (int position = 0; position < ((BatchAppDialog) this.target).adapter.getItemCount(); position++) {
                BatchAppDialog dialog = (BatchAppDialog) this.target;
                String action = dialog.action;
                dialog.sendProgress(position, action + "中");
                AppPathItem item = (AppPathItem) ListUtil.get(position, dialog.adapter.items);
                String packageName = item.app.packageName;
                // Uninstall goes through ADB when it is connected. Otherwise a non-system app gets
                // the system uninstall screen, reports that the user must confirm, and waits two
                // seconds before the next item, while a system app reports 无权限.
                boolean isUninstall = action.equals("卸载");
                AppInfo app = item.app;
                if (isUninstall) {
                    ShellHolder.shell.getClass();
                    if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                        dialog.sendProgress(position, androidx.activity.result.PermissionUtils.uninstallApp(packageName));
                    } else if (!app.system) {
                        try {
                            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                            intent.setData(Uri.parse("package:" + app.packageName));
                            dialog.context.startActivity(intent);
                            dialog.sendProgress(position, "自行确认");
                            Thread.sleep(2000L);
                        } catch (Exception ex) {}
                    } else {
                        dialog.sendProgress(position, "无权限");
                    }
                } else if (action.equals("重置")) {
                    ShellHolder.shell.getClass();
                    // Reset reports whatever clearAppData returns for the package.
                    dialog.sendProgress(position, androidx.activity.result.PermissionUtils.clearAppData(packageName));
                } else if (action.equals("提取")) {
                    String downloadDir = dialog.downloadDir;
                    // An empty download folder shows a toast and returns from the whole task, so
                    // later items are skipped and the handler never gets message 0.
                    if (downloadDir.isEmpty()) {
                        Toaster.show("找不到可用的的存储设备(sd卡、U盘)");
                        return;
                    }
                    File file = new File(app.sourceDir);
                    String result;
                    if (!file.exists()) {
                        result = "文件不存在";
                    } else {
                        // Example: downloadDir /mnt/usb and label Foo give /mnt/usb/Foo.apk; if
                        // that file exists and cannot be deleted, /mnt/usb/Foo(1).apk is used
                        // instead.
                        String outPath = h_2.appendAll(StringUtil.builder(downloadDir, "/"), app.label, ".apk");
                        File targetFile = new File(outPath);
                        if (targetFile.exists() && !targetFile.delete()) {
                            outPath = h_2.appendAll(StringUtil.builder(downloadDir, "/"), app.label, "(1).apk");
                        }
                        // An empty string from copyFile counts as success, and only then is the
                        // new file registered in MyDb.
                        if (ZipEntryWriter.copyFile(file, new File(outPath)).isEmpty()) {
                            MyDb.instance.importFile(outPath);
                            result = "提取成功";
                        } else {
                            result = "提取失败";
                        }
                    }
                    dialog.sendProgress(position, result);
                } else if (action.equals("缓存")) {
                    ShellHolder.shell.getClass();
                    androidx.activity.result.PermissionUtils.clearAppCache(packageName);
                    // The return value of clearAppCache is not used, so every item reports the
                    // same 权限不足，只清理部分 message.
                    dialog.sendProgress(position, "权限不足，只清理部分");
                }
                // Cancellation is checked after each item, so the current item finishes first, and
                // a cancelled run returns without sending message 0.
                if (!((BatchAppDialog) this.target).cancelled) {
                    continue;
                }
                return;
            }
            // All items processed without cancellation
            ((BatchAppDialog) this.target).handler.sendEmptyMessage(0);
            return;
        }
        case 15: {
            int defaultPos = AppStorageActivity.DEFAULT_POS;
            AppStorageActivity activity = (AppStorageActivity) this.target;
            activity.getClass();
            // The first pass fills storage sizes only for apps that are launchable, not
            // userRemovable, not missing and with a uid above 5000. API 26 and later use
            // fillStorageStats with the storage UUID, and older releases use queryPackageSize.
            int k = 0;
            while (true) {
                AppConfig config = SharedHolder.helper;
                if (k >= config.wpList.size()) {
                    break;
                }
                ArrayList apps = config.wpList;
                if (((AppInfo) apps.get(k)).launchable) {
                    if (!((AppInfo) apps.get(k)).userRemovable) {
                        if (!((AppInfo) apps.get(k)).missing && ((AppInfo) apps.get(k)).uid > 5000) {
                            if (Build.VERSION.SDK_INT >= 26) {
                                AppUtils.fillStorageStats(activity.activity, config.storageUuid, (AppInfo) apps.get(k));
                            } else {
                                AppUtils.queryPackageSize(activity.activity, (AppInfo) apps.get(k));
                            }
                        }
                    }
                }
                k++;
            }
            // Older releases report sizes asynchronously, so give them time to arrive
            if (Build.VERSION.SDK_INT < 26) {
                try {
                    Thread.sleep(1666L);
                } catch (Exception ex) {}
            }
            // dataList is cleared and refilled in place, so message 100 to the activity's handler
            // marks it ready once sorting is done.
            ArrayList list = activity.dataList;
            list.clear();
            while (true) {
                AppConfig config = SharedHolder.helper;
                if (index >= config.wpList.size()) {
                    break;
                }
                ArrayList apps = config.wpList;
                // The second pass keeps the same apps as the first, plus the entry whose package
                // name equals ServerHolder.instance.packageName, whatever its flags.
                if (((AppInfo) apps.get(index)).launchable && !((AppInfo) apps.get(index)).userRemovable && !((AppInfo) apps.get(index)).missing && ((AppInfo) apps.get(index)).uid > 5000) {
                    list.add((AppInfo) apps.get(index));
                } else {
                    String packageName = ((AppInfo) apps.get(index)).packageName;
                    int defaultFlag = AdbServer.DEFAULT_FLAG;
                    if (packageName.equals(ServerHolder.instance.packageName)) {
                        list.add((AppInfo) apps.get(index));
                    }
                }
                index++;
            }
            Collections.sort(list, new StorageComparator(1));
            activity.handler.sendEmptyMessage(100);
            return;
        }
        case 16: {
            MyDb database = MyDb.instance;
            database.getClass();
            FileItem item;
            // Copies the list item's fields into a FileEntry and inserts it through the file DAO.
            FileEntry entry = new FileEntry((item = (FileItem) this.target).path, item.name, item.parentPath, item.size, item.linkPath, item.lastModified, item.isDirectory);
            database.getFileDao().insert(entry);
            return;
        }
        case 17: {
            // Broadcast this device, trying the next port (up to 9005) whenever sending fails
            String prefix = (String) this.target;
            while (true) {
                // Ports 9001 to 9005 are tried: a failure below 9005 moves on, while a failure at
                // 9005 or any success returns, so there are at most five sends.
                port++;
                try {
                    if (prefix.startsWith("0")) {
                        // A prefix starting with 0 clears the known-peer list before this device
                        // announces itself.
                        SharedHolder.helper.extraList.clear();
                    }
                    String message = prefix + "," + ServerHolder.instance.getLocalIp() + ",,," + Build.BRAND + " " + Build.PRODUCT;
                    Log.e("UDP广播", "发送：" + message);
                    // URL encoding leaves only ASCII characters, so encoded.length() equals the
                    // byte count given to the packet, and case 18 decodes it again.
                    String encoded = URLEncoder.encode(message, "UTF-8");
                    // Sent to the limited broadcast address so hosts on the local network segment
                    // can receive it.
                    DatagramPacket packet = new DatagramPacket(encoded.getBytes(), encoded.length(), InetAddress.getByName("255.255.255.255"), port);
                    // Try-with-resources closes the socket after each send, even when send throws.
                    try (DatagramSocket socket1 = new DatagramSocket()) {
                        socket1.setSoTimeout(1668);
                        socket1.send(packet);
                    }
                } catch (Exception ex) {
                    Log.e("发送数据报异常", ex.getMessage());
                    if (port < 9005) {
                        continue;
                    }
                }
                return;
            }
        }
        case 18: {
            // Listen for broadcasts of other devices: type 0 announces, 1 answers, 2 leaves
            ((AdbServer) this.target).getClass();
            // The 512-byte buffer is reused for each packet, and longer datagrams are cut to 512
            // bytes.
            byte[] buffer = new byte[512];
            DatagramPacket packet = new DatagramPacket(buffer, 512);
            // The loop keeps running while SharedHolder.helper is set and closes the socket once
            // it is gone.
            receiveLoop: while (SharedHolder.helper != null) {
                Exception lastError;
                socketReady: {
                    // Rebinding a closed socket lowers and then raises port, so the same port is
                    // bound again; only a failed bind while socket is still null moves on.
                    // Example: binding 9001 fails with no socket, so after a one-second pause 9002
                    // is tried.
                    if (socket == null || socket.isClosed()) {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (Exception ex) {}
                            port--;
                        }
                        port++;
                        bindFailed: {
                            try {
                                socket = new DatagramSocket(port);
                            } catch (Exception ex) {
                                break bindFailed;
                            }
                            try {
                                // The two-second timeout makes receive return regularly, so the
                                // helper check in the loop condition is reached; the timeout
                                // exception is caught below and the loop continues.
                                socket.setSoTimeout(2000);
                                break socketReady;
                            } catch (Exception ex) {}
                        }
                        // A failed bind or timeout setting closes any socket and waits one second
                        // before trying again.
                        if (socket != null) {
                            socket.close();
                        }
                        try {
                            Thread.sleep(1000L);
                            continue;
                        } catch (Exception ex) {
                            lastError = ex;
                            continue;
                        }
                    }
                }
                String text;
                int type;
                String sender;
                int bodyStart;
                try {
                    socket.receive(packet);
                    text = URLDecoder.decode(new String(packet.getData(), 0, packet.getLength(), "UTF-8"), "UTF-8");
                    if (!text.startsWith(",", 1) || !text.contains(",,,")) {
                        continue;
                    }
                    type = Integer.valueOf(text.substring(0, 1));
                    sender = text.substring(2, text.indexOf(",,,"));
                    // Drops packets whose sender has no dot, and packets sent from this device's
                    // own IP.
                    if (!sender.contains(".") || sender.equals(ServerHolder.instance.getLocalIp())) {
                        continue;
                    }
                    bodyStart = text.indexOf(",,,") + 3;
                } catch (Exception ex) {
                    continue;
                }
                try {
                    String body = text.substring(bodyStart);
                    Log.e("UDP广播", sender + "：" + type + "  " + body);
                    // Type 0 adds the sender only if no entry has its address: the scan breaks out
                    // to add when the list runs out and stops without adding at a match. In both
                    // cases this device answers with type 1.
                    if (type == 0) {
                        Iterator iterator = SharedHolder.helper.extraList.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                DeviceEntry entry = new DeviceEntry(sender, body);
                                SharedHolder.helper.extraList.add(entry);
                                break;
                            }
                        } while (!((DeviceEntry) iterator.next()).address.equals(sender));
                        AdbServer.broadcastPresence("1");
                        continue;
                    }
                    if (type == 2) {
                        // Removes every entry for the sender, walking backwards so a removal does
                        // not shift entries not yet visited.
                        for (int idx = SharedHolder.helper.extraList.size() - 1; idx >= 0; idx--) {
                            AppConfig config = SharedHolder.helper;
                            if (((DeviceEntry) config.extraList.get(idx)).address.equals(sender)) {
                                config.extraList.remove(idx);
                            }
                        }
                        continue;
                    }
                    if (type == 1) {
                        // Type 1 adds the sender only if it is absent and sends no reply, and any
                        // other type is ignored.
                        for (DeviceEntry entry : (ArrayList<DeviceEntry>) SharedHolder.helper.extraList) {
                            if (entry.address.equals(sender)) {
                                continue receiveLoop;
                            }
                        }
                        DeviceEntry entry = new DeviceEntry(sender, body);
                        SharedHolder.helper.extraList.add(entry);
                    }
                } catch (Exception ex) {
                    // An error while handling one packet is kept in lastError, and the loop
                    // carries on.
                    lastError = ex;
                }
            }
            if (socket != null) {
                socket.close();
            }
            return;
        }
        case 19: {
            androidx.activity.result.PermissionUtils utils = (androidx.activity.result.PermissionUtils) this.target;
            utils.getClass();
            ShellResult result = androidx.activity.result.PermissionUtils.runCommand("dumpsys -t 30000 meminfo");
            String output = result.getOutput();
            // Retry without the timeout option where dumpsys does not support it
            if (!output.contains("not found") && output.contains("find service: -t")) {
                result = androidx.activity.result.PermissionUtils.runCommand("dumpsys meminfo");
                result.getOutput();
            }
            // The dumpsys result is sent with what 777 through utils.sendMessage, and it is the
            // retried result when the retry ran.
            utils.sendMessage(777, result);
            return;
        }
        case 20: {
            SettlingTracker holder = (SettlingTracker) this.target;
            // posted is cleared first, so a new settle task can be posted while this one runs.
            holder.posted = false;
            SideSheetBehavior behavior = (SideSheetBehavior) holder.behavior;
            DragHelper dragHelper = behavior.i;
            // While the drag helper keeps settling, settling continues toward the same target
            // state; once it stops and behavior.h is 2, r is called with that state.
            if (dragHelper != null && dragHelper.settle()) {
                holder.continueSettling(holder.targetState);
            } else if (behavior.h == 2) {
                behavior.r(holder.targetState);
            }
            return;
        }
        case 21: {
            ((EndIconDelegate) this.target).animateIcon(true);
            return;
        }
        case 22: {
            LongPressDetector detector = (LongPressDetector) this.target;
            boolean popupShowing = detector.autoCompleteView.isPopupShowing();
            // The end icon and doubleTap both follow whether the dropdown is showing right now.
            detector.updateEndIcon(popupShowing);
            detector.doubleTap = popupShowing;
            return;
        }
        case 23: {
            ((TextInputLayout) this.target).d.requestLayout();
            return;
        }
        }
        // A finishing activity is left alone, and from API 28 recreate is called directly.
        Activity activity = (Activity) this.target;
        if (activity.isFinishing()) {
            return;
        }
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 28) {
            Class cls = RecreateHelper.activityThreadClass;
            activity.recreate();
        } else {
            Class cls = RecreateHelper.activityThreadClass;
            int variant = 0;
            // On API 26 and 27 this path needs the relaunch method, and every release also needs
            // one of the two stop methods; without them it goes straight to a plain recreate.
            if (sdk == 26 || sdk == 27) {
                variant = 1;
            }
            Method method = RecreateHelper.relaunchMethod;
            fallback: {
                if (variant == 0 || method != null) {
                    if (RecreateHelper.legacyStopMethod != null || RecreateHelper.stopMethod != null) {
                        Throwable failure;
                        try {
                            // A null token or main-thread field value also falls back to a plain
                            // recreate.
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token == null) {
                                break fallback;
                            }
                            Object controller = RecreateHelper.mainThreadField.get(activity);
                            if (controller == null) {
                                break fallback;
                            }
                            Application application = activity.getApplication();
                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                            // Lifecycle callbacks are registered before the relaunch, and a job
                            // built with the token and kind 22 is posted to the main handler
                            // first.
                            application.registerActivityLifecycleCallbacks(callbacks);
                            Handler mainHandler = RecreateHelper.mainHandler;
                            try {
                                mainHandler.post(new androidx.recyclerview.widget.JobRunnable(callbacks, token, 22, false));
                                try {
                                    // Releases other than 26 and 27 call recreate here, while 26
                                    // and 27 call the relaunch method on the controller with nine
                                    // arguments, the token first.
                                    if (sdk != 26 && sdk != 27) {
                                        activity.recreate();
                                    } else {
                                        Integer zero = 0;
                                        Object[] args = new Object[9];
                                        args[0] = token;
                                        args[1] = null;
                                        args[2] = null;
                                        args[3] = zero;
                                        Boolean falseValue = Boolean.FALSE;
                                        args[4] = falseValue;
                                        args[5] = null;
                                        args[6] = null;
                                        args[7] = falseValue;
                                        args[8] = falseValue;
                                        method.invoke(controller, args);
                                    }
                                    return;
                                } finally {
                                    // Posting in finally queues the kind 23 job with the
                                    // application and callbacks whether the relaunch returns or
                                    // throws.
                                    mainHandler.post(new androidx.recyclerview.widget.JobRunnable(application, callbacks, 23, false));
                                }
                            } catch (Throwable t) {
                                // A throwable from the setup or the relaunch leads to the plain
                                // recreate below.
                                failure = t;
                            }
                        } catch (Throwable t) {
                            failure = t;
                        }
                    }
                }
            }
            activity.recreate();
        }
    }
}
