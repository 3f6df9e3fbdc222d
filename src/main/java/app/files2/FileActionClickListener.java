/*
 * Carries out the file manager toolbar actions, with one listener per button and the action picked
 * by mode. Mode 0 steps the list style kept in SharedHolder.helper and saves it, and 1 reloads the
 * current directory. Mode 2 adds that directory to the favorites after a duplicate-path check, 3
 * switches rootList to the multi-select menu, 4 opens the new-item dialog and 5 starts statistics
 * for allowed directories. Any other mode pastes host.selectedFiles into the current directory:
 * through FileOperator when the paths are accessible, and through a background SingleTask
 * otherwise.
 */
package app.files2;

import android.view.View;

import com.hjq.toast.Toaster;

import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.FileOpTask;
import app.adb.FileOperator;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.devicelist.FileItem;
import app.ui.InputDialog;
import app.ui.NewItemDialog;
import androidx.fragment.app.ChoiceListener;
import androidx.fragment.app.ListItemClickListener;
import transfer.DirContents;
import schedulers.IoScheduler;
import mainthread.MainThreadScheduler;
import task.SingleTask;
import app.collections.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileActionClickListener implements View.OnClickListener {
    /**
     * Fragment whose adapters, lists, paste controls and flags the modes read or change.
     */
    public final FileManagerFragment host;
    /**
     * Picks the action in onClick: 0 through 5 each have their own case, and any other value
     * pastes.
     */
    public final int mode;

    public FileActionClickListener(FileManagerFragment fragment, int mode) {
        this.mode = mode;
        this.host = fragment;
    }

    /**
     * Modes 1, 2, 4, 5 and the paste mode take the current directory from the last item of
     * pathAdapter, which is the end of the breadcrumb path. They stop with a toast when the bar is
     * empty (nothing opened yet) or when that item's path is empty, which marks a virtual location
     * rather than a directory.
     */
    @Override
    public void onClick(View view) {
        int style;
        FileManagerFragment host = this.host;
        switch (mode) {
            case 0:
                // cycle the file list style through 0..5
                AppConfig appConfig = SharedHolder.helper;
                style = appConfig.fileListStyle + 1;
                // Wraps after the last style, e.g. 5 + 1 = 6 becomes 0, so the six styles repeat
                // in order.
                if (style > 5) {
                    style = 0;
                }

                appConfig.fileListStyle = style;

                try {
                    // A failure writing the settings entry is swallowed; the field was already
                    // updated and save() still runs.
                    appConfig.settings.addProperty("mFileListStyle", style);
                } catch (Exception e) {
                }

                appConfig.save();
                // Re-lays out the file grid so the new style shows at once.
                host.updateGridLayout();
                return;
            case 1:
                // Blocks the button for the 2000 passed in, so a burst of clicks does not start
                // several reloads.
                AppUtils.disableClickTemporarily(2000, view);
                if (host.pathAdapter.getItemCount() == 0) {
                    Toaster.showShort("请先打开内部存储 或 U盘");
                } else {
                    var fileItem = (FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items);
                    if (fileItem.path.isEmpty()) {
                        Toaster.showShort("非目录无需刷新");
                        return;
                    }

                    int defaultFlag = AdbServer.DEFAULT_FLAG;
                    AdbServer.broadcastPresence("0");
                    // Reopens the current directory to reload its listing.
                    host.openDirectory(fileItem, true);
                }
                return;
            case 2:
                AppUtils.disableClick(view);
                if (host.pathAdapter.getItemCount() == 0) {
                    Toaster.showShort("请先打开内部存储 或 U盘");
                } else {
                    var fileItem = (FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items);
                    if (fileItem.path.isEmpty()) {
                        Toaster.show("当前位置不是目录，无法添加到收藏栏");
                        return;
                    }

                    // Favorites are matched by exact path; a match ends with an "already exists"
                    // toast and no dialog.
                    for (FileItem fileItem2 : SharedHolder.helper.loadCollDirs()) {
                        if (!fileItem2.path.equals(fileItem.path)) {
                            continue;
                        }
                        Toaster.show("已存在");
                        return;
                    }
                    // Asks for a display name, prefilled with the directory name; the dialog's
                    // result goes to a ChoiceListener built with action 5 and this item.
                    new InputDialog(host.activity, host.context, "设置备注名", fileItem.name, "请输入备注(默认为目录名)", "确定", "取消", new ChoiceListener(host, 5, fileItem)).show();
                }
                return;
            case 3:
                AppUtils.disableClick(view);
                if (host.pathAdapter.getItemCount() == 0) {
                    Toaster.showShort("请先打开内部存储 或 U盘");
                } else if (host.fileAdapter.getItemCount() < 2) {
                    Toaster.show("文件不足，无法多选");
                } else {
                    // A single path entry with an empty path whose name contains the favorites
                    // label means the favorites bar is open, and it cannot be multi-selected.
                    if (host.pathAdapter.getItemCount() == 1) {
                        var fileItem = (FileItem) ListUtil.get(0, host.pathAdapter.items);
                        if (fileItem.path.isEmpty() && fileItem.name.contains("收藏栏")) {
                            Toaster.show("收藏栏不支持多选");
                            return;
                        }
                    }
                    // A first breadcrumb named as the system root blocks batch operations anywhere
                    // below it.
                    if (((FileItem) ListUtil.get(0, host.pathAdapter.items)).name.equals("根")) {
                        Toaster.showLong("系统根目录不支持批量操作");
                        return;
                    }
                    // Enters multi-select: inSearch is set, the root list switches to the
                    // multi-select menu and takes focus, and the paste controls and path bar are
                    // hidden.
                    host.inSearch = true;
                    host.rootList.setAdapter(host.multiMenuAdapter);
                    host.rootList.requestFocus();
                    host.pasteButton.setVisibility(View.GONE);
                    host.pasteHintText.setVisibility(View.GONE);
                    host.pathLayout.setVisibility(View.GONE);
                    // the "传送" entry sits at index 7 of the multi-select menu
                    if (SharedHolder.helper.extraList.size() > 0) {
                        // The transfer entry is inserted only when index 7 does not already hold
                        // it, so repeated visits never add it twice.
                        if (!((FileItem) ListUtil.get(7, host.multiMenuAdapter.items)).name.equals("传送")) {
                            host.multiMenuAdapter.insert(7, new FileItem("传送", ""));
                        }
                    } else if (((FileItem) ListUtil.get(7, host.multiMenuAdapter.items)).name.equals("传送")) {
                        // With extraList empty, a leftover transfer entry is removed, so the menu
                        // only offers it while extraList has items.
                        host.multiMenuAdapter.remove(7);
                    }
                }
                return;
            case 4:
                AppUtils.disableClick(view);
                if (host.pathAdapter.getItemCount() == 0) {
                    Toaster.showShort("请先打开内部存储 或 U盘");
                } else {
                    var fileItem = (FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items);
                    if (fileItem.path.isEmpty()) {
                        Toaster.show("当前目录是临时目录，无法在这新建文件或目录");
                        return;
                    }

                    // The new-item dialog reports back through FileListListener with mode 0.
                    new NewItemDialog(host.activity, host.context, new FileListListener(host, 0)).show();
                }
                return;
            case 5:
                AppUtils.disableClick(view);
                if (host.pathAdapter.getItemCount() == 0) {
                    Toaster.showShort("请先打开内部存储 或 U盘");
                } else {
                    var fileItem = (FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items);
                    if (fileItem.path.isEmpty()) {
                        Toaster.show("非目录无需统计");
                    } else if (!AppUtils.rootState.getRootPath().isEmpty() && fileItem.path.startsWith(AppUtils.rootState.getRootPath())) {
                        host.startStatistics();
                    } else {
                        var config = SharedHolder.helper;
                        if (!config.collDirList.isEmpty()) {
                            for (String str : config.collDirList) {
                                if (!fileItem.path.startsWith(str)) {
                                    continue;
                                }
                                host.startStatistics();
                                return;
                            }
                        }
                        // Reached when no prefix matched or collDirList is empty.
                        Toaster.show("只允许统计【内部存储】【U盘】下的目录");
                        return;
                    }
                }
                return;
            default:
                // paste the clipboard files into the current directory
                var tempFiles = host.selectedFiles;
                // With an empty clipboard, the paste button and its hint are hidden before the
                // user is told to cut or copy first.
                if (tempFiles.size() == 0) {
                    host.pasteButton.setVisibility(View.GONE);
                    host.pasteHintText.setVisibility(View.GONE);
                    ToastUtils.show("剪切板为空,请先剪切或复制文件", false);
                } else {
                    if (host.pathAdapter.getItemCount() != 0) {
                        var fileItem = (FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items);
                        if (!fileItem.path.isEmpty()) {
                            // Focuses the last breadcrumb, the paste destination.
                            host.pathList.requestFocus();
                            host.pathList.setSelection(host.pathAdapter.getItemCount() - 1);
                            // Unless copyMulti is set, the paste controls are hidden after one
                            // paste; selectedFiles itself is not cleared here.
                            if (!SharedHolder.helper.copyMulti) {
                                host.pasteButton.setVisibility(View.GONE);
                                host.pasteHintText.setVisibility(View.GONE);
                            }
                            host.loadingDialog.show("拷贝中");
                            var dirContents = new DirContents();
                            // Cut versus copy is read back from the hint text: a hint that starts
                            // with the "cut" label makes this a move.
                            dirContents.move = host.pasteHintText.getText().toString().trim().startsWith("已剪切");
                            // The source base is the parent directory of the first clipboard item.
                            dirContents.srcBase = new File(((FileItem) tempFiles.get(0)).path).getParent();
                            dirContents.items = tempFiles;
                            dirContents.destBase = ((FileItem) ListUtil.get(host.pathAdapter.getItemCount() - 1, host.pathAdapter.items)).path;
                            // Forces a trailing slash, e.g. "/sdcard/Download" becomes
                            // "/sdcard/Download/", so destBase always ends in "/".
                            if (!((String) dirContents.destBase).endsWith("/")) {
                                dirContents.destBase = (String.valueOf(dirContents.destBase)) + "/";
                            }
                            // Direct file access is used only when the first source is readable
                            // and the destination is writable. FileOperator then runs a FileOpTask
                            // on its cachedPool and reports to a ChoiceListener with action 6.
                            if (new File(((FileItem) tempFiles.get(0)).path).canRead() && new File((String) dirContents.destBase).canWrite()) {
                                host.loadingDialog.setMessage("比对中");
                                var fileOperator = new FileOperator();
                                fileOperator.holder = new ChoiceListener(host, 6, dirContents);
                                fileOperator.cachedPool.execute(new FileOpTask(fileOperator, dirContents, 0));
                            } else {
                                // no direct file access: run the operation as a background task
                                ListItemClickListener operation = new ListItemClickListener(19, dirContents);
                                // The task runs on the IO scheduler, and its result is handled on
                                // the main thread by OperationCallback with mode 1.
                                new SingleTask(0, operation).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new OperationCallback(host, 1));
                            }
                        } else {
                            // The last breadcrumb is a virtual location, so there is no directory
                            // to paste into.
                            ToastUtils.show("当前目录不存在，无法粘贴在此处", false);
                        }
                        return;
                    }
                    // The same message is shown when the path bar is empty.
                    ToastUtils.show("当前目录不存在，无法粘贴在此处", false);
                }
                return;
        }
    }
}
