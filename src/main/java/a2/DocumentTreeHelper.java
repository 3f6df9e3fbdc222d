package a2;

import android.content.Context;
import android.database.sqlite.SQLiteProgram;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import androidx.activity.result.PermissionUtils;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import app.adb.ServerHolder;
import app.archive.MessageDispatcher;
import app.archive.ScanTask;
import app.devicelist.FileItem;
import app.filecache.ActionDispatcher;
import app.files2.SettingsFragment;
import app.http.HttpHolder;
import app.payload.PairPayload;
import app.ui.ConfirmListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

import sqlite.SqlQuery;

/**
 * One helper in several roles; kind selects the role and what target holds. Kinds 3, 17 and 29 get
 * their main-thread MessageDispatcher in target (dispatcher kinds 0, 2 and 13, which report to
 * callback); kind 4 lists file trees with executor and pending; kinds 27 and 28 keep their owner
 * fragment in target and the third constructor argument in treeUri. The (sql, args) constructor
 * makes a query for the file index, and b and c_2 hold the target path and URL of a download.
 */
public final class DocumentTreeHelper implements SqlQuery, ConfirmListener, Runnable {
    public final int kind;
    public Object target;
    public Object callback;
    public Object treeUri;
    public Object pending;
    public Object executor;
    public Object b;
    public Object c_2;
    private String sql;
    private Object[] bindArgs;

    /**
     * Kinds without a case set no fields here. Kind 4 gets its own cached thread pool, so every
     * kind-4 helper runs its folder scans on threads of its own.
     */
    public DocumentTreeHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.target = new MessageDispatcher(this, Looper.getMainLooper(), 0);
                break;
            case 4:
                this.pending = new AtomicInteger(0);
                this.executor = Executors.newCachedThreadPool();
                break;
            case 17:
                this.target = new MessageDispatcher(this, Looper.getMainLooper(), 2);
                break;
            case 29:
                this.target = new MessageDispatcher(this, Looper.getMainLooper(), 13);
                break;
        }
    }

    /**
     * Sets only target and treeUri, leaving pending and executor null, so listTree cannot run on a
     * helper built this way.
     */
    public DocumentTreeHelper(Object owner, int kind, Object arg) {
        this.kind = kind;
        this.target = owner;
        this.treeUri = arg;
    }

    /**
     * A query on the file index; the arguments are bound by type when the query runs. No kind
     * selects this role, so kind is -1.
     */
    public DocumentTreeHelper(String sql, Object[] bindArgs) {
        this.kind = -1;
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    // Whether the name ends in one of the archive extensions set for the file types ("压缩包").
    public static boolean isArchive(String name) {
        // Only the name is trimmed and lowered, never the extensions, so an extension stored with
        // capitals never matches. A name that is blank after trimming is never an archive.
        String str = name.trim();
        if (str.isEmpty()) {
            return false;
        }
        str = str.toLowerCase();
        for (String ext : ServerHolder.instance.archiveExtensions) {
            // A blank extension would match every name ending in a dot, so it is skipped.
            if (!ext.isEmpty() && str.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The child document of parent with this display name that is a folder (wantDir true) or not a
     * folder; null when there is none.
     */
    public static PermissionUtils findChild(PermissionUtils parent, String name, boolean wantDir) {
        // A match needs both the display name and the folder flag, so a file and a folder with the
        // same name are told apart by wantDir. The first match in listFiles order wins.
        for (PermissionUtils child : parent.listFiles()) {
            if (name.equals(com.bumptech.glide.c.R((Context) child.second, (Uri) child.third, "_display_name")) && child.isDirectory() == wantDir) {
                return child;
            }
        }
        return null;
    }

    /**
     * Kind 4: every item of the list followed by everything below it, each selected item before its
     * contents, so a single selected folder is at index 0. Folders are listed on executor by
     * ScanTask; this waits until pending is back at zero.
     */
    public ArrayList listTree(ArrayList<FileItem> list) {
        ArrayList<FileItem> result = new ArrayList<>();
        AtomicInteger count = (AtomicInteger) this.pending;
        for (FileItem item : list) {
            // Locked because scan tasks already running add to the same list.
            synchronized (result) {
                result.add(item);
            }
            if (item.isDirectory) {
                // Counted before submitting so the wait loop cannot see zero while a scan is queued.
                count.incrementAndGet();
                ((ExecutorService) this.executor).execute(new ScanTask(this, item, result, 0));
            }
        }
        // Polls every 100 ms and returns only once pending reads zero; an interrupt is swallowed
        // and the wait goes on.
        while (count.get() != 0) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SQLiteProgram program) {
        for (int i = 0; i < bindArgs.length; i++) {
            Object arg = bindArgs[i];
            // SQLite's parameter indexes start at 1.
            int index = i + 1;
            if (arg == null) {
                program.bindNull(index);
            } else if (arg instanceof String) {
                program.bindString(index, (String) arg);
            } else if (arg instanceof Float || arg instanceof Double) {
                program.bindDouble(index, ((Number) arg).doubleValue());
            } else if (arg instanceof Number) {
                program.bindLong(index, ((Number) arg).longValue());
            } else if (arg instanceof byte[]) {
                program.bindBlob(index, (byte[]) arg);
            } else {
                // Boolean and any other type are not Numbers or Strings, so they are rejected
                // rather than converted.
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index);
            }
        }
    }

    @Override
    public final void onNo() {
    }

    @Override
    public final void onYes() {
        // Only kind 27 acts on confirmation; every other kind ignores it.
        switch (kind) {
            case 27:
                // Usage access is granted on a system settings page; when it is granted,
                // ActionDispatcher kind 10 opens AppStorageActivity.
                XXPermissions.with(((SettingsFragment) target).activity).permission(Permission.PACKAGE_USAGE_STATS).request(new ActionDispatcher(10, this));
                return;
        }
    }

    /**
     * Kind 17, run on its own thread: the external IP and its location for the device info rows,
     * sent as what 100 with a PairPayload to the dispatcher in target.
     */
    @Override
    public final void run() {
        // Every kind other than 17 does nothing when run.
        switch (kind) {
            case 17: {
                // The IP service answers one plain line: "当前 IP：<ip>  来自于：<place>".
                Message message = Message.obtain();
                message.what = 100;
                // Both values start as the failure text, so a non-2xx answer, a line in another
                // format or an exception still sends this pair.
                message.obj = new PairPayload("查询失败", "查询失败");
                try (Response response = HttpHolder.instance.okHttpClient.newCall(new Request.Builder().url("http://myip.ipip.net").build()).execute()) {
                    String line = response.body().string().trim();
                    // place > 0 also rules out a missing marker (-1). For "当前 IP：<ip>
                    // 来自于：<place>", the first value is "<ip>" and the second is "<place>", both
                    // trimmed.
                    int place = line.indexOf("来自于：");
                    if (response.isSuccessful() && line.startsWith("当前 IP：") && place > 0) {
                        message.obj = new PairPayload(line.substring("当前 IP：".length(), place).trim(), line.substring(place + "来自于：".length()).trim());
                    }
                } catch (Exception ignored) {
                }
                ((MessageDispatcher) target).sendMessage(message);
                return;
            }
        }
    }
}
