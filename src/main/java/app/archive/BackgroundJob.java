/*
 * Runs one of several unrelated background tasks, chosen by an integer kind. The target is the
 * object the task acts on and arg is its input. The constructor only stores the three values;
 * run() casts them to the types its branch expects, so a job built with mismatched types fails
 * with a ClassCastException when it runs. The longer branches unpack a zip next to itself, read
 * ADB messages until the stream stops, stop or kill apps listed in a shared app list, update a row
 * in the file list table, and delete files. Results go back as messages to handlers held by the
 * target objects.
 */
package app.archive;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.weltatro.appmanage.base.App;
import com.weltatro.appmanage.db.MyDb;

import common.AppMenuDialog;
import common.ScopedRunner;

import app.devicelist.AppInfo;
import app.devicelist.FileItem;

import handlers.HandlerFactory;

import sqlstore.SharedStatement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import a2.DocumentTreeHelper;

import fonts.CommandOutput;
import androidx.core.content.res.ResourcesCompat.FontCallback;

import loaders.FontDeliverTask;

import g5.AdbMessage;
import streams.StreamReaderThread;
import g5.AdbStream;

import app.filecache.FileListDao;
import app.filecache.FileListStatement;

import sqlite.SqlStatement;

import app.ui.LoadingDialog;

import app.adb.AppUtils;
import app.adb.FileOperator;
import app.adb.ServerHolder;
import app.adb.ShellResult;
import app.adb.SharedHolder;

public final class BackgroundJob implements Runnable {

    /**
     * Selects the branch in run(): 0 to 8 have their own cases, and any other value falls to the
     * recursive delete.
     */
    public final int kind;
    /**
     * The receiver of the task, such as the helper, callback, runner, dialog, database or file
     * operator that the branch casts it to.
     */
    public final Object target;
    /**
     * The branch's input, such as the zip item, typeface, task, context, reader owner, import
     * path, activity manager, new file name or file to delete.
     */
    public final Object arg;

    /**
     * The argument order is target, kind, arg, which differs from the field order; callers must
     * follow the parameter order.
     */
    public BackgroundJob(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each case ends with break, so exactly one branch runs per call.
        switch (this.kind) {
            case 0: {
                DocumentTreeHelper treeHelper = (DocumentTreeHelper) this.target;
                treeHelper.getClass();
                FileItem zipItem = (FileItem) this.arg;
                // Entries are unpacked into the folder that holds the zip. For
                // "/sdcard/d/pics.zip" this is "/sdcard/d/" with a trailing separator, so it can
                // be joined directly with entry names.
                String filePath = new File(zipItem.path).getParent() + File.separator;
                String errorMsg = "";
                try {
                    FileInputStream fileInputStream = new FileInputStream(zipItem.path);
                    ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(fileInputStream));
                    ZipEntry zipEntry;
                    while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                        try {
                            // A 1 MiB copy buffer is allocated for each entry and sized to match
                            // the buffered output streams below.
                            byte[] buffer = new byte[1024 * 1024];
                            String fileName = zipEntry.getName();
                            Log.e("unZip: ", fileName);
                            // Both paths are made canonical so that ".." parts and links are
                            // resolved before the containment check.
                            File baseDir = new File(filePath).getCanonicalFile();
                            File entryTarget = new File(filePath + fileName).getCanonicalFile();
                            String basePath = baseDir.getPath();
                            // A trailing separator is added so that a sibling such as "/sdcard/dx"
                            // does not pass a prefix test against "/sdcard/d".
                            if (!basePath.endsWith(File.separator)) {
                                basePath += File.separator;
                            }
                            // An entry named "../x" resolves to "/sdcard/x", which is neither the
                            // base folder nor under "/sdcard/d/". It throws, and the catch below
                            // stops the whole extraction.
                            if (!entryTarget.equals(baseDir) && !entryTarget.getPath().startsWith(basePath)) {
                                throw new Exception("解压失败：" + fileName);
                            }
                            // A non-null source means the folder is reached through a document
                            // tree, so writes go through DocumentsContract URIs instead of java.io
                            // files. Existence checks still use the plain file path.
                            if (zipItem.source != null) {
                                // Extract through the document tree, walking and creating folders one path part at a time
                                String[] names = fileName.split(File.separator);
                                // The walk starts from the document in source.first. In these
                                // document objects, second is used as the Context and third as the
                                // document Uri.
                                androidx.activity.result.PermissionUtils parentDoc = (androidx.activity.result.PermissionUtils) zipItem.source.first;
                                String currentPath = filePath;
                                for (int i = 0; i < names.length; ++i) {
                                    // currentPath tracks the plain file path of the part being
                                    // visited. For "a/b.txt" under "/sdcard/d/" it becomes
                                    // "/sdcard/d/a" and then "/sdcard/d/a/b.txt".
                                    currentPath += (currentPath.endsWith("/") ? "" : "/") + names[i];
                                    Log.e("当前", currentPath);
                                    // Every part except the last is a folder. It is looked up when
                                    // it already exists on disk, and otherwise it is created under
                                    // the current parent.
                                    if (i != names.length - 1) {
                                        if (new File(currentPath).exists()) {
                                            // findChild returns null when no matching child is
                                            // found, which turns into an error for this entry.
                                            parentDoc = DocumentTreeHelper.findChild(parentDoc, names[i], true);
                                            if (parentDoc == null) {
                                                throw new Exception("找不到目录：" + names[i]);
                                            }
                                        } else {
                                            Log.e("为什么创建失败", ((Uri) parentDoc.third).toString() + "   " + names[i]);
                                            Context context = (Context) parentDoc.second;
                                            Uri newFolder = null;
                                            try {
                                                // Errors from createDocument are swallowed, which
                                                // leaves newFolder null, so the null check below
                                                // reports the failure.
                                                newFolder = DocumentsContract.createDocument(context.getContentResolver(), (Uri) parentDoc.third, DocumentsContract.Document.MIME_TYPE_DIR, names[i]);
                                            } catch (Exception ex) {
                                            }
                                            // The new folder becomes the parent for the next path
                                            // part. It is wrapped with the same Context and the
                                            // flag values used for every document created here.
                                            androidx.activity.result.PermissionUtils folderDoc = newFolder != null ? new androidx.activity.result.PermissionUtils(parentDoc, context, newFolder, 17, false) : null;
                                            if (folderDoc == null) {
                                                throw new Exception("创建目录失败：" + names[i]);
                                            }
                                            parentDoc = folderDoc;
                                        }
                                    } else if (!zipEntry.isDirectory()) {
                                        // An existing document by this name is deleted first, so
                                        // createDocument below does not get a name clash and add
                                        // a renamed copy.
                                        if (new File(currentPath).exists()) {
                                            androidx.activity.result.PermissionUtils existing = DocumentTreeHelper.findChild(parentDoc, names[i], false);
                                            if (existing != null) {
                                                try {
                                                    DocumentsContract.deleteDocument(((Context) existing.second).getContentResolver(), (Uri) existing.third);
                                                } catch (Exception ex) {
                                                }
                                            }
                                        }
                                        Context context = (Context) parentDoc.second;
                                        Uri newFile = null;
                                        try {
                                            newFile = DocumentsContract.createDocument(context.getContentResolver(), (Uri) parentDoc.third, "*/*", names[i]);
                                        } catch (Exception ex) {
                                        }
                                        androidx.activity.result.PermissionUtils result = newFile != null ? new androidx.activity.result.PermissionUtils(parentDoc, context, newFile, 17, false) : null;
                                        // The stream is opened through the app-wide Context in
                                        // "rw" mode on the newly created document.
                                        OutputStream appOutputStream = App.context.getContentResolver().openOutputStream((Uri) result.third, "rw");
                                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(appOutputStream, 1024 * 1024);
                                        int bytesRead;
                                        // ZipInputStream.read returns -1 at the end of the current
                                        // entry, not at the end of the archive, so this copies
                                        // exactly one entry's bytes.
                                        while ((bytesRead = zipInputStream.read(buffer, 0, 1024 * 1024)) != -1) {
                                            bufferedOutputStream.write(buffer, 0, bytesRead);
                                            bufferedOutputStream.flush();
                                        }
                                        // Closing the buffered stream also closes the wrapped
                                        // stream. The later flush and close may therefore throw,
                                        // which is ignored.
                                        bufferedOutputStream.close();
                                        try {
                                            appOutputStream.flush();
                                            appOutputStream.close();
                                        } catch (Exception ex) {
                                        }
                                    } else if (new File(currentPath).exists()) {
                                        parentDoc = DocumentTreeHelper.findChild(parentDoc, names[i], true);
                                        if (parentDoc == null) {
                                            throw new Exception("找不到目录：" + names[i]);
                                        }
                                    } else {
                                        // A directory entry with no folder on disk is created
                                        // through the document tree, just as intermediate parts
                                        // are.
                                        Context context = (Context) parentDoc.second;
                                        Uri newFolder = null;
                                        try {
                                            newFolder = DocumentsContract.createDocument(context.getContentResolver(), (Uri) parentDoc.third, DocumentsContract.Document.MIME_TYPE_DIR, names[i]);
                                        } catch (Exception ex) {
                                        }
                                        androidx.activity.result.PermissionUtils folderDoc = newFolder != null ? new androidx.activity.result.PermissionUtils(parentDoc, context, newFolder, 17, false) : null;
                                        if (folderDoc == null) {
                                            throw new Exception("创建目录失败：" + names[i]);
                                        }
                                        parentDoc = folderDoc;
                                    }
                                }
                            } else {
                                // Without a document source, plain java.io is used. mkdirs creates
                                // any missing parent folders, and an existing file is overwritten
                                // by FileOutputStream.
                                File file2 = new File(filePath + fileName);
                                if (zipEntry.isDirectory()) {
                                    // mkdirs returns false when the folder already exists, and its
                                    // result is not needed here.
                                    file2.mkdirs();
                                } else {
                                    file2.getParentFile().mkdirs();
                                    FileOutputStream outputStream = new FileOutputStream(file2);
                                    BufferedOutputStream bufferedOutputStream0 = new BufferedOutputStream(outputStream, 1024 * 1024);
                                    int bytesRead0;
                                    while ((bytesRead0 = zipInputStream.read(buffer, 0, 1024 * 1024)) != -1) {
                                        bufferedOutputStream0.write(buffer, 0, bytesRead0);
                                        bufferedOutputStream0.flush();
                                    }
                                    bufferedOutputStream0.close();
                                    try {
                                        outputStream.flush();
                                        outputStream.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            // The first failing entry stops the extraction
                            String message = e1.getMessage();
                            // An empty exception message is replaced with the default error text,
                            // so a non-empty errorMsg always marks a failure.
                            errorMsg = message.isEmpty() ? "解压失败" : message;
                            break;
                        }
                    }
                    zipInputStream.close();
                    try {
                        fileInputStream.close();
                    } catch (Exception ex) {
                    }
                } catch (Exception e) {
                    // Failures in opening the archive or reading the next entry end up here, after
                    // any entries already written.
                    errorMsg = e.getMessage();
                    if (errorMsg.isEmpty()) {
                        errorMsg = "解压失败";
                    }
                }
                // An empty errorMsg means every entry was extracted.
                Log.e("解压结果", errorMsg);
                Message message = Message.obtain();
                message.what = 0;
                // The message also carries the zip path without its extension, so
                // "/sdcard/d/pics.zip" gives "/sdcard/d/pics". It is sent whether extraction
                // worked or not.
                message.obj = new MessageData(errorMsg, zipItem.path.substring(0, zipItem.path.lastIndexOf(".")));
                ((MessageDispatcher) treeHelper.target).sendMessage(message);
                break;
            }
            case 1: {
                FontCallback fontCallback = (FontCallback) this.target;
                // Hands the already loaded typeface to the callback. The thread this runs on
                // depends on where the job is posted.
                fontCallback.onFontRetrieved((Typeface) this.arg);
                break;
            }
            case 2: {
                FontDeliverTask delivery = (FontDeliverTask) this.target;
                // Passes the command output to the loader held by the delivery task.
                delivery.loader.deliver((CommandOutput) this.arg);
                break;
            }
            case 3: {
                Runnable task = (Runnable) this.arg;
                ScopedRunner runner = (ScopedRunner) this.target;
                runner.getClass();
                try {
                    // The runner is released in finally, so it is released even when the task
                    // throws. The exception still propagates out of run().
                    task.run();
                } finally {
                    runner.release();
                }
                break;
            }
            case 4: {
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                profileInstallerInitializer.getClass();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28 and above the handler comes from HandlerFactory; older versions
                    // use a plain main-looper Handler.
                    handler = HandlerFactory.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so nextInt gives 0 to 999. Adding 5000 posts the
                // dialog runnable 5000 to 5999 ms later on the main thread.
                int delayMs = random.nextInt(Math.max(1000, 1));
                handler.postDelayed(new AppMenuDialog((Context) this.arg, 1), delayMs + 5000);
                break;
            }
            case 5: {
                StreamReaderThread reader = (StreamReaderThread) this.target;
                StreamReaderThread owner = (StreamReaderThread) this.arg;
                // Reading stops when the finished flag is set, the reader thread is interrupted,
                // or parsing throws, which includes the stream being closed.
                while (!reader.finished) {
                    if (reader.thread.isInterrupted()) break;
                    try {
                        // Each parsed message is queued for consumers of reader.buffers.queue. The
                        // loop blocks inside parse while it waits for data.
                        AdbMessage record = AdbMessage.parse(reader.stream);
                        ((LinkedBlockingQueue) reader.buffers.queue).add(record);
                    } catch (Exception ex1) {
                        break;
                    }
                }
                reader.finished = false;
                // Teardown runs while holding the owner's lock. Waiters woken by notifyAll cannot
                // continue until the lock is released, so they see both the cleared sessions and
                // busy set to false.
                synchronized (owner) {
                    HashMap sessions = (HashMap) reader.buffers.sessions;
                    for (AdbStream session : (Collection<AdbStream>) sessions.values()) {
                        // Close errors are ignored so that one failing session does not keep the
                        // others open.
                        try {
                            session.close();
                        } catch (Exception ex2) {
                        }
                    }
                    // Clearing the map after closing means later lookups find no stale sessions.
                    sessions.clear();
                    owner.notifyAll();
                    owner.busy = false;
                }
                break;
            }
            case 6: {
                MyDb myDb = (MyDb) this.target;
                // Imports the file at the given path string into the database.
                myDb.importFile((String) this.arg);
                break;
            }
            case 7: {
                LoadingDialog loadingDialog = (LoadingDialog) this.target;
                Handler handler2 = loadingDialog.handler;
                // total selects the mode: 2 force-stops every listed app, 3 uses meminfo, and any
                // other value kills apps that look running; 1 adds a force-stop before each kill
                // when isAdbConnected() is true.
                int currentTask = loadingDialog.total;
                // Mode 2 sends force-stop for every app in the list, whether or not it is running,
                // and then reports done with message 0.
                if (currentTask == 2) {
                    List<AppInfo> appList = SharedHolder.helper.bdList;
                    for (AppInfo appInfo : appList) {
                        if (appInfo.packageName == null || appInfo.packageName.isEmpty()) {
                            continue;
                        }
                        androidx.activity.result.PermissionUtils.runCommand("am force-stop " + appInfo.packageName);
                    }
                    handler2.sendEmptyMessage(0);
                } else if (currentTask != 3) {
                    ActivityManager activityManager = (ActivityManager) this.arg;
                    List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
                    // When the process list is null or has fewer than 5 entries, the activity dump
                    // is used instead to decide which apps are running.
                    if (runningApps == null || runningApps.size() < 5) {
                        ShellResult shellResult = androidx.activity.result.PermissionUtils.runCommand("dumpsys activity activities");
                        if (shellResult.exitCode == 0) {
                            String output = shellResult.getOutput();
                            List<AppInfo> appList2 = SharedHolder.helper.bdList;
                            outer2:
                            for (AppInfo appInfo2 : appList2) {
                                if (appInfo2.packageName == null || appInfo2.packageName.isEmpty()) {
                                    continue;
                                }
                                // Matches " package/" as it appears in component names in the
                                // dump; every app that matches is handled.
                                if (output.contains(" " + appInfo2.packageName + "/")) {
                                    if (currentTask == 1) {
                                        if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                                            androidx.activity.result.PermissionUtils.runCommand("am force-stop " + appInfo2.packageName);
                                        }
                                    }
                                    try {
                                        // killBackgroundProcesses errors are ignored so that the
                                        // loop continues with the remaining apps.
                                        activityManager.killBackgroundProcesses(appInfo2.packageName);
                                    } catch (Exception ex3) {
                                    }
                                    continue outer2;
                                }
                            }
                        } else {
                            // When the dump fails, every app with a non-empty package name is
                            // handled.
                            List<AppInfo> appList3 = SharedHolder.helper.bdList;
                            outer5:
                            for (AppInfo appInfo5 : appList3) {
                                if (appInfo5.packageName == null || appInfo5.packageName.isEmpty()) {
                                    continue;
                                }
                                if (currentTask == 1) {
                                    if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                                        androidx.activity.result.PermissionUtils.runCommand("am force-stop " + appInfo5.packageName);
                                    }
                                }
                                try {
                                    activityManager.killBackgroundProcesses(appInfo5.packageName);
                                } catch (Exception ex6) {
                                }
                                continue outer5;
                            }
                        }
                    } else {
                        // Here running processes are matched against the list. A process name must
                        // equal a package name exactly, so a process such as "com.a:push" is not
                        // matched.
                        outer1:
                        for (ActivityManager.RunningAppProcessInfo runInfo : runningApps) {
                            List<AppInfo> appList1 = SharedHolder.helper.bdList;
                            for (AppInfo appInfo1 : appList1) {
                                if (appInfo1.packageName != null && appInfo1.packageName.equals(runInfo.processName)) {
                                    if (currentTask == 1) {
                                        if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                                            androidx.activity.result.PermissionUtils.runCommand("am force-stop " + appInfo1.packageName);
                                        }
                                    }
                                    try {
                                        activityManager.killBackgroundProcesses(appInfo1.packageName);
                                    } catch (Exception ex4) {
                                    }
                                    // After the first listed app matches a process, the search
                                    // moves on to the next process.
                                    continue outer1;
                                }
                            }
                        }
                    }
                    // Both the dump path and the process-list path report completion with message
                    // 0.
                    handler2.sendEmptyMessage(0);
                } else {
                    // Mode 3 asks meminfo with a 30000 ms timeout. If that call exits with a
                    // non-zero code, meminfo runs again without the timeout option.
                    ShellResult result0 = androidx.activity.result.PermissionUtils.runCommand("dumpsys -t 30000 meminfo");
                    // All spaces are removed, so the header "Total PSS by process" becomes
                    // "TotalPSSbyprocess" for the searches below.
                    String envValue = (result0.exitCode != 0 ? androidx.activity.result.PermissionUtils.runCommand("dumpsys meminfo") : result0).getOutput().replaceAll(" ", "");
                    String s3 = "";
                    if (envValue.contains("TotalPSSbyprocess")) {
                        // Keeps only the text between the per-process header and the next
                        // "TotalPSS", which is the per-process listing.
                        s3 = AppUtils.substringBetween(envValue, "TotalPSSbyprocess:", "TotalPSS");
                    }
                    if (s3.isEmpty()) {
                        // Message 1 reports that no per-process section was found, and nothing is
                        // stopped.
                        handler2.sendEmptyMessage(1);
                    } else {
                        // Newlines and commas are removed so that the dialog's pidPattern can
                        // match across the joined text.
                        String envValue1 = s3.replace("\n", "").replace(",", "");
                        Matcher matcher = loadingDialog.pidPattern.matcher(envValue1);
                        String packageListing = ",";
                        while (true) {
                            if (!matcher.find()) {
                                break;
                            }
                            // Group 2 of pidPattern is treated as the process name. Names without
                            // a dot are skipped, and so are names starting with the app's own
                            // package name.
                            String packageName = matcher.group(2);
                            if (packageName.indexOf(".") == -1) {
                                continue;
                            }
                            if (packageName.startsWith(ServerHolder.instance.packageName)) {
                                continue;
                            } else {
                                List<AppInfo> appList4 = SharedHolder.helper.bdList;
                                for (AppInfo appInfo3 : appList4) {
                                    if (appInfo3.packageName != null && !appInfo3.packageName.isEmpty()) {
                                        // Prefix matching lets a process such as "com.a:remote"
                                        // map to listed package "com.a".
                                        if (packageName.startsWith(appInfo3.packageName)) {
                                            // packageListing starts as "," and grows as ",com.a,".
                                            // Wrapping names in commas means each package is
                                            // force-stopped at most once, even when it has several
                                            // processes.
                                            if (packageListing.contains("," + appInfo3.packageName + ",")) {
                                                break;
                                            }
                                            androidx.activity.result.PermissionUtils.runCommand("am force-stop " + appInfo3.packageName);
                                            packageListing += appInfo3.packageName + ",";
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // Message 0 is sent after every matched process has been handled.
                        handler2.sendEmptyMessage(0);
                    }
                }
                break;
            }
            case 8: {
                FileListDao fileDao = MyDb.instance.getFileDao();
                File file2 = (File) this.target;
                String pathStr = file2.getPath();
                String parent2 = file2.getParent();
                String fileName2 = (String) this.arg;
                // For file "/sdcard/a/old.txt" renamed to "new.txt", this gives
                // "/sdcard/a/new.txt".
                String parentPath = parent2 + "/" + fileName2;
                final MyDb database = (MyDb) fileDao.__db;
                // The database is asserted not to be on the main thread before the statement is
                // used, so this job must run off the UI thread.
                database.assertNotMainThread();
                final SharedStatement statement = (FileListStatement) fileDao.__updateStatement;
                // The statement is acquired from a shared holder. It is returned in the outer
                // finally so that it is released even when binding or the update throws.
                SqlStatement sqlStatement = statement.acquire();
                // Binds the new name, the new path and the current path to positions 1, 2 and 3 of
                // the update statement.
                if (fileName2 == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, fileName2);
                }
                if (parentPath == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, parentPath);
                }
                if (pathStr == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, pathStr);
                }
                try {
                    // The update runs in its own transaction. It is committed only when
                    // setTransactionSuccessful is reached before endTransaction.
                    database.beginTransaction();
                    try {
                        sqlStatement.executeUpdateDelete();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    statement.release(sqlStatement);
                }
                break;
            }
            default: {
                FileOperator fileTasker = (FileOperator) this.target;
                fileTasker.getClass();
                File file3 = (File) this.arg;
                // Deletes the file or folder recursively. Message 100 is then sent to the
                // operator's handler after the delete returns.
                FileOperator.deleteRecursive(file3);
                fileTasker.handler.sendEmptyMessage(100);
                break;
            }
        }
    }
}
