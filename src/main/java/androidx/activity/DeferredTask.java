package androidx.activity;

import android.os.Message;
import android.view.View;

import androidx.activity.result.PermissionUtils;

import app.adb.AppUtils;
import app.devicelist.FileItem;
import app.ui.PopupDialog;
import app.ui.ItemHolder;
import app.ui.MultiFileDialog;

import java.io.File;
import java.lang.ref.ReferenceQueue;

import y1.ResourceReference;

/**
 * Runs one of several tasks chosen by the kind code, each casting target to the type that task
 * expects: 10 a background lookup task, 13 a dialog to size, 14 the batch of a MultiFileDialog, 18
 * a view to make clickable again, 23 the resource cache whose cleared references are released.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds without a case do nothing.
        switch (this.kind) {
            case 10:
                // The task does its own network work and posts the result to its handler.
                ((Runnable) this.target).run();
                return;
            case 13:
                // Posted after show, so v_root has been laid out and the window takes its size.
                ((PopupDialog) this.target).applySize(false);
                return;
            case 14:
                runBatch((MultiFileDialog) this.target);
                return;
            case 18:
                ((View) this.target).setClickable(true);
                return;
            case 23: {
                PermissionUtils cache = (PermissionUtils) this.target;
                ReferenceQueue queue = (ReferenceQueue) cache.second;
                // Blocks on the queue for as long as the process lives; each reference the garbage
                // collector clears releases its resource.
                while (true) {
                    try {
                        cache.onResourceReleased((ResourceReference) queue.remove());
                    } catch (InterruptedException e) {
                        // The interrupt flag is set again so the thread's owner can see it. An
                        // interrupt is the only way this loop ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Works through the dialog's files one at a time under the batch name (the file list offers
     * "安装"), showing each item's status in its tag, then shows the finish button (what 100).
     */
    private static void runBatch(MultiFileDialog dialog) {
        for (int position = 0; position < dialog.items.size(); position++) {
            FileItem item = (FileItem) dialog.items.get(position);
            // The tag shows the batch name plus "中" while an item is worked on, and is then
            // replaced by its result. Each change is posted so the row redraws.
            item.tag = dialog.name + "中";
            postItem(dialog, position, item);
            String result;
            if (!new File(item.path).exists()) {
                result = "文件不存在";
            } else if (PermissionUtils.isAdbConnected()) {
                // With adb the package manager installs it directly, replacing an older version.
                String output = PermissionUtils.runCommand("pm install -r '" + item.path.replace("'", "'\\''") + "'").getOutput();
                // Any output containing "Success" counts as installed. Otherwise the trimmed
                // output follows the failure text.
                result = output.contains("Success") ? dialog.name + "成功" : dialog.name + "失败：" + output.trim();
            } else {
                // Without adb the system installer is opened, and the user gets 2 seconds to
                // answer it before the next file.
                AppUtils.installApk(dialog.context, item.path);
                result = "自行确认";
                try {
                    Thread.sleep(2000L);
                } catch (Exception e) {
                }
            }
            item.tag = result;
            postItem(dialog, position, item);
        }
        // Sent after the last file, since this loop has no cancel check.
        dialog.handler.sendEmptyMessage(100);
    }

    private static void postItem(MultiFileDialog dialog, int position, FileItem item) {
        // A new holder for each message keeps the position of a message still queued from being
        // overwritten by the next one.
        ItemHolder holder = new ItemHolder();
        holder.position = position;
        holder.item = item;
        Message message = dialog.handler.obtainMessage(0, holder);
        dialog.handler.sendMessage(message);
    }
}
