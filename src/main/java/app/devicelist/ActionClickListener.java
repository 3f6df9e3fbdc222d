/*
 * Handles a click in one of two ways chosen by mode. Mode 0 flips the checked flag of a CheckItem
 * and redraws its row in a MenuMoveItemAdapter. Any other mode reads a name and a password from
 * two EditTexts of an ExtractFileDialog and starts an archive task in the background. The owner,
 * input and holder fields are untyped and cast inside onClick, so the caller must pass the types
 * that the chosen mode expects; a mismatch throws ClassCastException at click time.
 */
package app.devicelist;

import android.view.View;
import android.widget.EditText;

import com.hjq.toast.Toaster;

import java.io.File;
import java.util.ArrayList;

import app.adb.ToastUtils;
import app.archive.ArchiveTask;
import app.files2.FileManagerFragment;
import app.files2.FragmentConfig;
import app.files2.ZipCallback;
import viewholder.BaseHolder;
import mainthread.MainThreadScheduler;
import schedulers.IoScheduler;
import task.SingleTask;
import app.ui.ExtractFileDialog;

/**
 * 点击处理：模式 0 切换勾选状态，其他模式压缩所选文件
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object input;
    public final Object holder;

    public ActionClickListener(Object owner, Object input, Object holder,  int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                MenuMoveItemAdapter menuAdapter = (MenuMoveItemAdapter) owner;
                ((CheckItem) input).checked = !((CheckItem) input).checked;
                // The position is read from the holder when the click happens, not when the
                // listener was built, so a row that has moved is still found; RecyclerView reports
                // -1 (NO_POSITION) for a row that is being removed.
                menuAdapter.notifyItemChanged(((BaseHolder) holder).getAdapterPosition());
                break;
            default:
                ExtractFileDialog owner = (ExtractFileDialog) this.owner;
                String name = ((EditText) input).getText().toString().trim();
                if (name.isEmpty()) {
                    Toaster.show("文件名不能为空");
                } else {
                    // The dialog's extension is appended to the trimmed name. For example, if
                    // defaultExt were ".zip", the input " backup " would give "backup.zip".
                    String fileName = name + owner.defaultExt;
                    // The duplicate check looks in the parent folder of the dialog's filePath. On
                    // a clash the dialog stays open, so the user can change the name.
                    if (new File(new File(owner.filePath).getParentFile() + "/" + fileName).exists()) {
                        ToastUtils.show("名称重复：目录内存在相同名称");
                    } else {
                        String level = owner.defaultLevel;
                        // An empty password is passed on as an empty string; nothing here rejects
                        // it.
                        String password = ((EditText) holder).getText().toString().trim();
                        FragmentConfig callback = owner.callback;
                        FileManagerFragment manageFilesDialog = callback.browser;
                        manageFilesDialog.loadingDialog.show("压缩中");
                        ArrayList arrayList = new ArrayList();
                        // When callback.isRestore is set, all selected files are compressed;
                        // otherwise only the current file is.
                        if (callback.isRestore) {
                            arrayList.addAll(manageFilesDialog.selectedFiles);
                        } else {
                            arrayList.add(manageFilesDialog.currentFile);
                        }
                        // The archive File is placed in the parent folder of the first listed
                        // entry, so the list must not be empty, or get(0) throws.
                        File file = new File(new File(((FileItem) arrayList.get(0)).path).getParent(), fileName);
                        // ArchiveTask runs on the IO scheduler, and ZipCallback receives the
                        // result on the main thread together with the target file.
                        new SingleTask(0, new ArchiveTask(fileName, arrayList, level, password)).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new ZipCallback(manageFilesDialog, file));
                        // The dialog is dismissed as soon as the task is subscribed; it does not
                        // wait for the archive to finish.
                        owner.dismiss();
                    }
                }
                break;
        }
    }
}
