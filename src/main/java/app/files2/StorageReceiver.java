/*
 * Keeps the collected directory list and the file index in step with removable storage. A mount
 * adds the path, indexes it on the worker pool and posts StorageEvent -1. An eject removes the
 * path, posts -2 and deletes its rows from the file table.
 */
package app.files2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.adb.FileIndexTask;
import app.adb.AppUtils;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import com.weltatro.appmanage.db.MyDb;
import org.greenrobot.eventbus.EventBus;
import app.event.StorageEvent;

import java.io.File;

public final class StorageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.e("插拔检测", (intent.getAction() + "   " + intent.getDataString()));
        String path = intent.getDataString();
        if (path == null) return;
        if (!path.startsWith("file://")) return;
        path = path.substring(7).trim();
        if (path.isEmpty()) return;
        if (path.equals(AppUtils.rootState.getRootPath()) || path.equals("/sdcard") || path.equals("/storage/emulated/0"))
            return;
        String action = intent.getAction();
        if (action == null) return;
        if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
            // The contains check keeps a remount from adding the same path twice.
            if (!SharedHolder.helper.collDirList.contains(path)) {
                SharedHolder.helper.collDirList.add(path);
            }
            File storage = new File(path);
            ServerHolder.instance.workerPool.submit(new FileIndexTask(storage));
            EventBus.getDefault().post(new StorageEvent(-1, path));
        } else if (action.equals("android.intent.action.MEDIA_EJECT")) {
            SharedHolder.helper.collDirList.remove(path);
            EventBus.getDefault().post(new StorageEvent(-2, path));
            MyDb.instance.getFileDao().deleteTree(path);
        }
    }
}
