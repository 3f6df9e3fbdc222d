package app.files2;

import androidx.fragment.app.ListItemClickListener;

import com.hjq.toast.Toaster;

import java.io.File;

import app.adb.AdbServer;
import app.adb.FileIndexTask;
import app.adb.AppUtils;
import app.adb.FileOperator;
import app.adb.ServerHolder;
import app.archive.BackgroundJob;
import app.collections.ListUtil;
import app.devicelist.FileItem;
import app.filecache.ActionDispatcher;
import app.ui.ConfirmListener;
import app.ui.UnzipPasswordDialog;

/**
 * FileManagerFragment's callback for archive extraction (kind 0: a zip through its document tree,
 * kind 1: a file, maybe with a password), the folder-size statistics flow (kind 2) and the
 * empty-folder cleanup confirmation (kind 3).
 */
public final class ExtractCallback extends android.support.v4.media.session.a_2 implements ConfirmListener {
    public final int kind;
    public final FileManagerFragment fragment;
    // The password dialog reaches the fragment under this name.
    public final FileManagerFragment activity;

    public ExtractCallback(FileManagerFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.activity = fragment;
    }

    /**
     * The end of an extraction: an empty message is success, "需要密码" and "密码错误" ask for the
     * password, any other text is the failure reason. location is the output folder.
     */
    public void onExtractResult(String message, String location) {
        if (message.isEmpty()) {
            // Kind 0 writes the entries beside the zip, kind 1 into the output folder.
            String written = kind == 0 ? new File(location).getParent() : location;
            if (AdbServer.isIndexedPath(written)) {
                ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(written)));
            }
            Toaster.show("解压完成");
            FileManagerFragment.reloadAfterPaste(fragment);
            return;
        }
        fragment.loadingDialog.dismiss();
        Toaster.show(message);
        if (message.equals("需要密码") || message.equals("密码错误")) {
            new UnzipPasswordDialog(fragment.context, new ActionDispatcher(1, this)).show();
        }
    }

    /** Progress of an extraction: index counts from 1 up to total. */
    public void onExtractProgress(int total, int index) {
        fragment.loadingDialog.setMessage("解压进度：" + index + "/" + total);
    }

    /** Kind 2: a folder whose size has been filled in; its row is redrawn. */
    @Override
    public void h(Object value) {
        FileItem item = (FileItem) value;
        // The row index was noted when the statistics started; a list changed since then is left
        // alone.
        if (item.index < fragment.fileAdapter.getItemCount() && ListUtil.get(item.index, fragment.fileAdapter.items) == item) {
            fragment.fileAdapter.setItem(item.index, item);
        }
    }

    @Override
    public void g(Throwable error) {
        fragment.loadingDialog.dismiss();
        Toaster.show("统计失败：" + error.getMessage());
    }

    @Override
    public void onComplete() {
        fragment.loadingDialog.dismiss();
    }

    /** Kind 3: removes every empty folder of the internal storage; FileOperator reports what 100. */
    @Override
    public void onYes() {
        String root = AppUtils.rootState.getRootPath();
        if (root.isEmpty()) {
            Toaster.show("没有内部存储");
            return;
        }
        fragment.loadingDialog.show("清理中");
        FileOperator operator = new FileOperator();
        // Only a holder: the reply reads this callback back from fragmentManager.b.
        operator.fragmentManager = new ListItemClickListener(1, this);
        operator.cachedPool.execute(new BackgroundJob(operator, 9, new File(root)));
    }

    @Override
    public void onNo() {
    }
}
