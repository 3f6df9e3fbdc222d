package app.files2;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.db.MyDb;

import java.io.File;

import app.adb.AdbServer;
import app.adb.ServerHolder;
import app.archive.BackgroundJob;
import app.archive.MessageData;
import app.collections.ListUtil;
import app.devicelist.FileItem;

/**
 * Observer of ArchiveTask: shows the compression progress, reports a failure, and on success puts
 * the new archive at the top of the listing when its folder is the one shown.
 */
public final class ZipCallback extends android.support.v4.media.session.a_2 {
    public final FileManagerFragment fragment;
    public final File archive;

    public ZipCallback(FileManagerFragment fragment, File archive) {
        this.fragment = fragment;
        this.archive = archive;
    }

    /**
     * index counts from 0, so the first of 12 entries shows as 1/12.
     */
    @Override
    public void h(Object value) {
        MessageData data = (MessageData) value;
        fragment.loadingDialog.setMessage("压缩进度：" + (data.index + 1) + "/" + data.total + "\n" + data.entryName);
    }

    /**
     * A failure closes the loading box and leaves the listing as it is.
     */
    @Override
    public void g(Throwable error) {
        fragment.loadingDialog.dismiss();
        Toaster.show(error.getMessage());
    }

    @Override
    public void onComplete() {
        fragment.loadingDialog.dismiss();
        if (AdbServer.isIndexedPath(archive.getPath())) {
            ServerHolder.instance.cmdPool.submit(new BackgroundJob(MyDb.instance, 6, archive.getPath()));
        }
        Toaster.show("压缩完成：" + archive.getName());
        // The listing changes only when the last breadcrumb, the folder on screen, is the
        // archive's folder; with no breadcrumb nothing changes.
        int count = fragment.pathAdapter.getItemCount();
        if (count == 0 || !new File(((FileItem) ListUtil.get(count - 1, fragment.pathAdapter.items)).path).getPath().equals(archive.getParent())) {
            return;
        }
        fragment.fileList.stopScroll();
        // An older entry of the same name is replaced rather than listed twice.
        for (int i = fragment.fileAdapter.getItemCount() - 1; i >= 0; i--) {
            // Going from the last row down, a removal never shifts a row still to be checked.
            if (((FileItem) ListUtil.get(i, fragment.fileAdapter.items)).name.equals(archive.getName())) {
                fragment.fileAdapter.remove(i);
            }
        }
        // The new archive goes to the top and then gets the focus.
        fragment.fileAdapter.insert(0, new FileItem(archive));
        fragment.showReadProgress(0, null, false);
        fragment.fileList.requestFocus();
        fragment.fileList.setSelection(0);
    }
}
