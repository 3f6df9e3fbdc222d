/*
 * Acts as the callback object for one row of a FileManagerFragment's file list, so all four entry
 * points act on the same row index. handle turns a menu label into an action on page.currentFile.
 * For rename and delete it passes a new listener with the same position to a dialog or the shell,
 * so the result returns through onResult or notifyState. onResult updates the "CollDirs" array in
 * the shared AppConfig and the adapter, and onSelected replaces the row with a chosen FileItem.
 * Shared state is the fragment's currentFile, its adapters and SharedHolder.helper.
 */
package app.files2;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.cj888.top.R;
import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.ActivityImage;

import java.io.File;
import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.ui.sheet.ListCursor;
import app.devicelist.FileItem;
import app.collections.ListUtil;
import app.ui.FileCallback;
import app.ui.FileNameDialog;
import app.ui.IpListDialog;
import app.ui.ResultCallback;
import app.adb.FileIndexTask;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.DeviceEntry;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.ShellHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;

public final class FileActionListener implements ResultCallback, FileCallback, StateListener {

    /**
     * Index used both for the file adapter row and for the matching element of the CollDirs config
     * array, so the two lists are expected to line up.
     */
    public final int position;
    public final FileManagerFragment page;

    public FileActionListener(FileManagerFragment page, int position) {
        this.page = page;
        this.position = position;
    }

    @Override
    public void onSelected(FileItem file) {
        page.fileAdapter.setItem(position, file);
    }

    @Override
    public void onResult(String s, boolean isRename) {
        FileManagerFragment a = page;
        if (isRename) {
            // An empty name keeps the old one, but the entry is still rewritten and saved.
            if (!s.isEmpty()) a.currentFile.name = s;
            AppConfig config = SharedHolder.helper;
            FileItem renamed = a.currentFile;
            // Store the new name in the favorites config
            try {
                JsonArray dirs = config.settings.get("CollDirs").getAsJsonArray();
                // Gson's asList is a live view, so setting an element here writes straight into
                // dirs.
                java.util.List elements = dirs.asList();
                JsonObject dir = ((JsonElement) elements.get(position)).getAsJsonObject();
                dir.asMap().remove("file_name");
                dir.addProperty("file_name", renamed.name);
                elements.set(position, dir);
                config.settings.asMap().put("CollDirs", dirs);
                config.save();
            } catch (Exception ignored) {
            }
            a.fileAdapter.setItem(position, a.currentFile);
            return;
        }
        AppConfig config = SharedHolder.helper;
        // Drop the entry from the favorites config
        try {
            JsonArray dirs = config.settings.get("CollDirs").getAsJsonArray();
            // Removing from the asList view removes the element from dirs itself.
            dirs.asList().remove(position);
            config.settings.asMap().put("CollDirs", dirs);
            config.save();
        } catch (Exception ignored) {
        }
        // Checked before the row is removed: when it is the last favorite, focus returns to the
        // root list, the favorites root entry is reselected by its display name, and the empty
        // state is shown.
        if (a.fileAdapter.getItemCount() == 1) {
            a.rootList.requestFocus();
            for (int i = 0; i < a.rootAdapter.getItemCount(); i++) {
                FileItem fileItem = (FileItem) ListUtil.get(i, a.rootAdapter.items);
                if (fileItem.name.equals("收藏栏")) {
                    a.rootAdapter.select(i);
                    break;
                }
            }
            a.pathAdapter.setItems(new ArrayList<>());
            a.showReadProgress(R.drawable.tp_nofile, "收藏栏为空", true);
        }
        a.fileAdapter.remove(position);
    }

    /**
     * Labels that match no case do nothing.
     */
    public void handle(String text) {
        FileManagerFragment a = page;
        switch (text) {
            case "打开":
                FileItem fileItem = a.currentFile;
                // Only directories open: the breadcrumb is extended, and the directory loads into
                // the file list.
                if (fileItem.isDirectory) {
                    a.pathAdapter.add(fileItem);
                    a.pathList.requestFocus();
                    a.pathList.setSelection(a.pathAdapter.getItemCount() - 1);
                    a.openDirectory(a.currentFile, false);
                }
                break;
            case "浏览":
                // Collects the image files of the current listing and finds the clicked one among
                // them. For example, rows [a.txt, b.jpg, c.png] with position 2 give imageList
                // [b.jpg, c.png] and idx 1. A clicked non-image leaves idx at 0.
                ArrayList<FileItem> imageList = new ArrayList<>();
                int idx = 0;
                for (int i = 0; i < a.fileAdapter.getItemCount(); i++) {
                    FileItem item = (FileItem) ListUtil.get(i, a.fileAdapter.items);
                    if (AppUtils.isImageFile(item.name)) {
                        imageList.add((FileItem) ListUtil.get(i, a.fileAdapter.items));
                        if (i == position) idx = imageList.size() - 1;
                    }
                }
                // ActivityImage reads the list from this shared session, so it must be set before
                // the activity starts.
                ServerHolder.instance.session = new ListCursor(idx, imageList, 5);
                a.startActivity(new Intent(a.context, ActivityImage.class));
                break;
            case "改名":
                // The new listener keeps this position, so the dialog's result lands in onResult
                // for the same row.
                FileNameDialog d = new FileNameDialog(a.activity, a.context, a.currentFile, 2, new FileActionListener(a, position));
                d.show();
                break;
            case "复制":
            case "剪切":
                // Copy and cut keep exactly one file in selectedFiles and reveal the paste button.
                // The shake runs 4 cycles of a 0 to 20 px horizontal offset over 500 ms.
                a.pasteHintText.setVisibility(View.VISIBLE);
                a.pasteHintText.setText("已" + text + "：" + a.currentFile.path);
                a.pasteButton.setVisibility(View.VISIBLE);
                a.selectedFiles.clear();
                a.selectedFiles.add(a.currentFile);
                ObjectAnimator scaleHide = ObjectAnimator.ofFloat(a.pasteButton, View.TRANSLATION_X.getName(), 0, 20);
                scaleHide.setDuration(500);
                scaleHide.setInterpolator(new CycleInterpolator(4));
                scaleHide.start();
                break;
            case "压缩":
                a.showCompressDialog(false);
                break;
            case "解压":
                a.extractArchive("");
                break;
            case "传送":
                // With no peers a hint is shown. With one peer the file is sent to it directly,
                // and with several a dialog picks the target.
                ArrayList<DeviceEntry> list = SharedHolder.helper.extraList;
                if (list.size() == 0) {
                    Toaster.show("未找到路由器中其它设备 (需双方都打开管家方可使用传送功能)");
                } else if (list.size() == 1) {
                    a.installFile(list.get(0).address);
                } else {
                    IpListDialog dialog2 = new IpListDialog(a.activity, a.context, new FileListListener(a, 11));
                    dialog2.show();
                }
                break;
            case "安装":
            case "重装":
                AppUtils.installApk(a.context, a.currentFile.path);
                break;
            case "删除":
                a.loadingDialog.show("删除中");
                // The loading dialog stays up until deletePath calls back notifyState, which
                // dismisses it.
                ShellHolder.shell.deletePath(a.currentFile.path, new FileActionListener(a, position));
                break;
            case "目录":
                // Rebuilds the breadcrumb chain for the parent directory of currentFile. For
                // example, with root path R, /storage/emulated/0/DCIM/Camera/x.jpg becomes
                // R/DCIM/Camera, giving breadcrumbs for R, R/DCIM and R/DCIM/Camera.
                a.rootList.requestFocus();
                a.pathAdapter.setItems(new ArrayList<>());
                String sFilePath = a.currentFile.path;
                sFilePath = sFilePath.replace("/storage/emulated/0", AppUtils.rootState.getRootPath());
                // The path must contain a slash; lastIndexOf returning -1 makes substring throw.
                sFilePath = sFilePath.substring(0, sFilePath.lastIndexOf("/"));
                if (sFilePath.startsWith(AppUtils.rootState.getRootPath())) {
                    a.pathAdapter.add(new FileItem("内部存储", AppUtils.rootState.getRootPath(), true));
                    String p = sFilePath.replace(AppUtils.rootState.getRootPath(), "");
                    if (!p.isEmpty()) {
                        String[] ss2 = p.substring(1).split("/");
                        for (int i = 0; i < ss2.length; i++) {
                            String p2 = "";
                            for (int j = 0; j <= i; j++)
                                p2 = p2 + "/" + ss2[j];
                            a.pathAdapter.add(new FileItem(ss2[i], AppUtils.rootState.getRootPath() + p2, true));
                        }
                    }
                } else {
                    // Paths outside the root path get one breadcrumb per leading prefix, with no
                    // root item.
                    String[] ss2 = sFilePath.substring(1).split("/");
                    for (int i = 0; i < ss2.length; i++) {
                        String p2 = "";
                        for (int j = 0; j <= i; j++)
                            p2 = p2 + "/" + ss2[j];
                        a.pathAdapter.add(new FileItem(ss2[i], "/" + p2, true));
                    }
                }
                // The last breadcrumb is the parent directory itself. When the parent is exactly
                // the root path, that is the single root item.
                FileItem fileItem2 = (FileItem) ListUtil.get(a.pathAdapter.getItemCount() - 1, a.pathAdapter.items);
                a.openDirectory(fileItem2, false);
                a.pathList.setSelection(a.pathAdapter.getItemCount() - 1);
                a.pathList.requestFocus();
                break;
        }
    }

    @Override
    public void notifyState(String result, boolean success) {
        FileManagerFragment a = page;
        a.loadingDialog.dismiss();
        // Protected paths get further work whatever the shell result: a folder that is still there
        // goes to FileIndexTask, and a missing one queues StorageScanTask to drop its records.
        if (FileManagerFragment.isProtectedPath(a.currentFile.path)) {
            // Existence is checked on the local filesystem after the shell command has finished.
            if ((new File(a.currentFile.path)).exists()) {
                if (a.currentFile.isDirectory)
                    ServerHolder.instance.workerPool.submit(new FileIndexTask(new File(a.currentFile.path)));
            } else {
                ServerHolder.instance.cmdPool.submit(new StorageScanTask(a, 1));
            }
        }
        // On success the row is removed. If it was the only row, the empty-folder state is shown
        // first.
        if (success) {
            if (a.fileAdapter.getItemCount() == 1) {
                a.pathList.requestFocus();
                a.showReadProgress(R.drawable.tp_nofile, "没有文件", true);
            }
            a.fileAdapter.remove(position);
        } else {
            ToastUtils.show("删除失败：" + result, false);
        }
    }

}
