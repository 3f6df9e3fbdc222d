/*
 * Handles the end of an APK extraction for one row of an AppActionDialog. On failure it shows a
 * toast and resets the row at position to its extract label. On success it queues a BackgroundJob
 * with the extracted file's path, shows a toast and relabels that row. position must be the row's
 * index in dialog.adapter.
 */
package app.ui;

import app.adb.ServerHolder;
import app.adb.ToastUtils;
import app.archive.BackgroundJob;
import app.devicelist.ListItem;

import com.weltatro.appmanage.db.MyDb;

import java.io.File;

public final class ExtractCallback extends android.support.v4.media.session.a_2 {
    public final AppActionDialog dialog;
    public final File file;
    public final int position;

    public ExtractCallback(AppActionDialog dialog, File file, int position) {
        this.dialog = dialog;
        this.file = file;
        this.position = position;
    }

    @Override
    public final void g(Throwable th) {
        ToastUtils.show("提取失败，Download存在相同apk！", true);
        AppActionDialog dialog = this.dialog;
        dialog.adapter.setItem(this.position, new ListItem(dialog.appInfo.userRemovable ? "提取应用" : "提取"));
    }

    @Override
    public final void onComplete() {
        MyDb db = MyDb.instance;
        String str = this.file.getPath();
        db.getClass();
        // The job takes the database, mode 6 and the extracted path, and runs on ServerHolder's
        // shared command pool rather than on this callback's thread.
        ServerHolder.instance.cmdPool.submit(new BackgroundJob(db, 6, str));
        ToastUtils.showInfo("提取成功\n已将apk文件提取到【Download】目录中", false);
        AppActionDialog dialog = this.dialog;
        // The label depends on appInfo.userRemovable, the same split used for the reset label on failure.
        dialog.adapter.setItem(this.position, new ListItem(dialog.appInfo.userRemovable ? "完成任务" : "成功"));
    }
}
