/*
 * Routes clicks, long clicks, edge key presses and dialog results from the file manager's lists to
 * FileManagerFragment. The int mode fixed at construction picks the branch: 1 for file rows, 4 for
 * the multi-select menu, 5 for the storage root list, and any other value for the path bar. Each
 * handler reads the clicked FileItem from the matching adapter, then calls back into the fragment.
 * The path bar adapter works as a breadcrumb whose last entry is the open directory, so branches
 * push onto it, trim it or replace it before calling openDirectory. Fresh instances with modes 0,
 * 8 and 9 are handed to dialogs.
 */
package app.files2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;

import com.hjq.toast.Toaster;
import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.weltatro.appmanage.ui.CleanActivity;

import java.io.File;
import java.util.ArrayList;

import callbacks.DialogCallback;
import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import adapter.ItemLongClickListener;
import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.DeviceEntry;
import app.adb.ServerHolder;
import app.adb.SharedHolder;
import app.adb.StorageUriStore;
import app.adb.UriHelperHolder;
import app.devicelist.FileItem;
import app.ui.AppTaskCallback;
import app.ui.ConfirmDialog;
import app.ui.FileCallback;
import app.ui.FileTypeSettingsDialog;
import app.ui.IpListDialog;
import app.ui.MultiFileDialog;
import app.ui.SearchDialog;
import app.ui.ShareDialog;
import app.ui.WifiDirDialog;
import app.ui2.BaseActivity;
import app.collections.ListUtil;
import mainthread.MainThreadScheduler;
import task.SingleTask;
import schedulers.IoScheduler;
import services.SystemServices;
import a2.DocumentTreeHelper;

public final class FileListListener implements ItemClickListener, ItemLongClickListener, TvRecyclerView.OnInBorderKeyEventListener, FileCallback {
    /**
     * Selects the branch taken by onItemClick, onNameEntered and onInBorderKeyEvent. onItemClick
     * treats any value other than 1, 4 or 5 as the path bar.
     */
    public final int mode;
    public final FileManagerFragment fragment;

    public FileListListener(FileManagerFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    /**
     * Ignores the item passed in and reopens the last pathAdapter entry, which is the directory at
     * the end of the breadcrumb.
     */
    @Override
    // app.ui.FileCallback
    public final void onSelected(FileItem fileItem) {
        FileManagerFragment fragment = this.fragment;
        BaseItemAdapter adapter = fragment.pathAdapter;
        fragment.openDirectory((FileItem) ListUtil.get(adapter.getItemCount() - 1, adapter.items), false);
    }

    /**
     * A long press on any row opens the same file menu that a plain click on a file opens. The
     * view's clicks are disabled for 1000 ms first. Returning true consumes the press.
     */
    @Override
    // adapter.ItemLongClickListener
    public final boolean onItemLongClick(BaseItemAdapter adapter, View view, int position) {
        FileManagerFragment fragment = this.fragment;
        fragment.getClass();
        AppUtils.disableClickTemporarily(1000, view);
        fragment.showFileMenu(position);
        return true;
    }

    /**
     * Handles a name or address string. In mode 8, the mode of the listener that the transfer
     * action hands to IpListDialog, it opens WifiDirDialog for that address. In every other mode
     * the string goes to installFile.
     */
    public final void onNameEntered(String name) {
        switch (this.mode) {
            case 8:
                FileManagerFragment fragment = this.fragment;
                fragment.getClass();
                WifiDirDialog wifiDirDialog = new WifiDirDialog(fragment.activity, fragment.context, name,
                        new DocumentTreeHelper(fragment, 28, name));
                wifiDirDialog.show();
                return;

            default:
                FileManagerFragment bulkOp = this.fragment;
                bulkOp.installFile(name);
                return;
        }
    }

    /**
     * Dispatches on mode. Every branch returns right after its action, so no case falls through
     * into the next.
     */
    @Override
    // adapter.ItemClickListener
    public final void onItemClick(BaseItemAdapter baseItemAdapter, View view, int clickIndex) {
        FileManagerFragment fileManagerFragment = this.fragment;

        switch (mode) {
            // file list item clicked
            case 1:
                // Browsing needs appsCookie to be non-empty. Otherwise the click only shows a
                // toast asking the user to activate the app first.
                if (SharedHolder.helper.appsCookie.isEmpty()) {
                    Toaster.show("请先激活APP");
                    return;
                }
                FileItem item1 = (FileItem) ListUtil.get(clickIndex, fileManagerFragment.fileAdapter.items);
                // Only file rows bounce; directory rows are opened without that animation.
                if (!item1.isDirectory) {
                    AppUtils.scaleBounce(view);
                }
                // While search results are shown, a click only toggles the row's selection and
                // rebinds that row through setItem. No directory is opened and no menu appears.
                if (fileManagerFragment.inSearch) {
                    item1.selected = !item1.selected;
                    fileManagerFragment.fileAdapter.setItem(clickIndex, item1);
                    return;
                } else if (item1.isDirectory) {
                    boolean granted = false;
                    // On API 30+ the data directory under this address needs a persisted tree
                    // grant; any persisted permission for that tree counts.
                    if (item1.path.equals("/" + ServerHolder.instance.androidDirName + "/data/") && Build.VERSION.SDK_INT >= 30) {
                        // granted becomes true only if some persisted grant's URI string equals
                        // the tree URI exactly; a grant on a parent tree, or one encoded
                        // differently, does not match.
                        for (UriPermission perm : fileManagerFragment.context.getContentResolver().getPersistedUriPermissions()) {
                            granted |= perm.getUri().toString().equals("content://com.android.externalstorage.documents/tree/primary%3A" + ServerHolder.instance.androidDirName + "%2Fdata");
                        }
                        // Without a matching grant, the folder picker is started at that tree with
                        // request code 1001. The directory below is still pushed and opened at
                        // once, whether or not the picker starts or access is granted; a failure
                        // to start the picker is ignored.
                        if (!granted) {
                            Uri uri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3A" + ServerHolder.instance.androidDirName + "%2Fdata");
                            androidx.activity.result.PermissionUtils documentFile = androidx.activity.result.PermissionUtils.fromTreeUri(fileManagerFragment.context, uri);
                            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                            intent.setFlags(195);
                            intent.putExtra("android.provider.extra.INITIAL_URI", (Uri) documentFile.third);
                            try {
                                fileManagerFragment.startActivityForResult(intent, 1001);
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Pushes the directory onto the path bar and focuses the path bar on that new
                    // last entry, then loads the directory's contents.
                    fileManagerFragment.pathAdapter.add(item1);
                    fileManagerFragment.pathList.requestFocus();
                    fileManagerFragment.pathList.setSelection(fileManagerFragment.pathAdapter.getItemCount() - 1);
                    fileManagerFragment.openDirectory(item1, false);
                    return;
                } else {
                    // Any other file row opens the per-file menu for its index.
                    fileManagerFragment.showFileMenu(clickIndex);
                    return;
                }

            // multi-select menu item clicked
            case 4:
                // Menu actions are chosen by substring match on the label, tested in the order
                // below, so a label holding two keywords takes the first match. For example, a
                // label containing both 目录 and 文件 acts as directory-only selection.
                FileItem item2 = (FileItem) ListUtil.get(clickIndex, fileManagerFragment.multiMenuAdapter.items);
                Log.e("多选模式", item2.name);
                if (item2.name.contains("退出")) {
                    fileManagerFragment.clearSelection();
                    return;
                } else if (item2.name.contains("全选")) {
                    // Select all changes and rebinds only rows not already selected, so unchanged
                    // rows are not refreshed.
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (!fileItem.selected) {
                            fileItem.selected = true;
                            fileManagerFragment.fileAdapter.setItem(index, fileItem);
                        }
                    }
                    return;
                } else if (item2.name.contains("不选")) {
                    // Select none is the mirror case: only selected rows are cleared and rebound.
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (fileItem.selected) {
                            fileItem.selected = false;
                            fileManagerFragment.fileAdapter.setItem(index, fileItem);
                        }
                    }
                    return;
                } else if (item2.name.contains("目录")) {
                    // Leaves exactly the directories selected. Unselected directories are set,
                    // selected files are cleared, and each change rebinds one row.
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (fileItem.isDirectory) {
                            if (!fileItem.selected) {
                                fileItem.selected = true;
                                fileManagerFragment.fileAdapter.setItem(index, fileItem);
                            }
                        } else if (fileItem.selected) {
                            fileItem.selected = false;
                            fileManagerFragment.fileAdapter.setItem(index, fileItem);
                        }
                    }
                    return;
                } else if (item2.name.contains("文件")) {
                    // Same as the directory case with the test reversed, leaving exactly the
                    // non-directory rows selected.
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (!fileItem.isDirectory) {
                            if (!fileItem.selected) {
                                fileItem.selected = true;
                                fileManagerFragment.fileAdapter.setItem(index, fileItem);
                            }
                        } else if (fileItem.selected) {
                            fileItem.selected = false;
                            fileManagerFragment.fileAdapter.setItem(index, fileItem);
                        }
                    }
                    return;
                } else if (item2.name.contains("应用")) {
                    // Leaves exactly the rows selected whose names AppUtils.isApkFile accepts, and
                    // clears the rest.
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (AppUtils.isApkFile(fileItem.name)) {
                            if (!fileItem.selected) {
                                fileItem.selected = true;
                                fileManagerFragment.fileAdapter.setItem(index, fileItem);
                            }
                        } else if (fileItem.selected) {
                            fileItem.selected = false;
                            fileManagerFragment.fileAdapter.setItem(index, fileItem);
                        }
                    }
                    return;
                } else {
                    // Every other label is an operation on the current selection. The selection is
                    // gathered in adapter order into the fragment's selectedFiles list, which is
                    // cleared first so that an earlier gathering does not remain.
                    ArrayList fileItems = fileManagerFragment.selectedFiles;
                    fileItems.clear();
                    // For the install action only selected items passing isApkFile are
                    // collected; others are silently skipped.
                    boolean installMenu = item2.name.contains("安装");
                    for (int index = 0; index < fileManagerFragment.fileAdapter.getItemCount(); index++) {
                        FileItem fileItem = (FileItem) ListUtil.get(index, fileManagerFragment.fileAdapter.items);
                        if (fileItem.selected && (!installMenu || AppUtils.isApkFile(fileItem.name))) {
                            fileItems.add(fileItem);
                        }
                    }
                    // If nothing is selected, or the action is install and no selected APK exists,
                    // a toast is shown and no dialog or task starts.
                    if (fileItems.size() == 0) {
                        Toaster.show("请选中你要操作的文件或目录");
                        return;
                    } else if (item2.name.contains("复制")) {
                        fileManagerFragment.clearSelection();
                        fileManagerFragment.pasteHintText.setText("已复制：" + fileItems.size() + "个项目");
                        fileManagerFragment.pasteButton.setVisibility(View.VISIBLE);
                        fileManagerFragment.pasteHintText.setVisibility(View.VISIBLE);
                        // CycleInterpolator(4) over 500 ms swings translationX four times between
                        // -20 and 20 around 0 and ends at 0, so the button comes back to its
                        // place.
                        ObjectAnimator anim = ObjectAnimator.ofFloat(fileManagerFragment.pasteButton, View.TRANSLATION_X.getName(), 0, 20);
                        anim.setDuration(500);
                        anim.setInterpolator(new CycleInterpolator(4));
                        anim.start();
                        return;
                    } else if (item2.name.contains("剪切")) {
                        fileManagerFragment.clearSelection();
                        fileManagerFragment.pasteHintText.setText("已剪切：" + fileItems.size() + "个项目");
                        fileManagerFragment.pasteButton.setVisibility(View.VISIBLE);
                        fileManagerFragment.pasteHintText.setVisibility(View.VISIBLE);
                        ObjectAnimator anim = ObjectAnimator.ofFloat(fileManagerFragment.pasteButton, View.TRANSLATION_X.getName(), 0, 20);
                        anim.setDuration(500);
                        anim.setInterpolator(new CycleInterpolator(4));
                        anim.start();
                        return;
                    } else if (item2.name.contains("传送")) {
                        fileManagerFragment.clearSelection();
                        AppConfig config = SharedHolder.helper;
                        // With exactly one entry in extraList, the transfer goes straight to that
                        // device's address. With zero or several entries, IpListDialog is shown
                        // and given a mode-8 listener, the mode in which onNameEntered opens the
                        // same WifiDirDialog.
                        if (config.extraList.size() == 1) {
                            String target = ((DeviceEntry) config.extraList.get(0)).address;
                            WifiDirDialog shareDialog = new WifiDirDialog(fileManagerFragment.activity, fileManagerFragment.context, target,
                                    new DocumentTreeHelper(fileManagerFragment, 28, target));
                            shareDialog.show();
                            return;
                        } else {
                            new IpListDialog(fileManagerFragment.activity, fileManagerFragment.context, new FileListListener(fileManagerFragment, 8)).show();
                            return;
                        }
                    } else if (item2.name.contains("删除")) {
                        fileManagerFragment.clearSelection();
                        // Shows a loading dialog, then deletes off the main thread. The task over
                        // the gathered items runs on IoScheduler, and OperationCallback observes
                        // its result on the main thread.
                        fileManagerFragment.loadingDialog.show("删除中");
                        androidx.fragment.app.ListItemClickListener task = new androidx.fragment.app.ListItemClickListener(20, fileItems);
                        new SingleTask(0, task).subscribeOn(IoScheduler.instance).observeOn(MainThreadScheduler.get()).subscribe(new OperationCallback(fileManagerFragment, 0));
                        return;
                    } else if (item2.name.contains("压缩")) {
                        fileManagerFragment.clearSelection();
                        fileManagerFragment.showCompressDialog(true);
                        return;
                    } else {
                        // Any remaining label, install included, opens MultiFileDialog with the
                        // label text and the gathered items.
                        fileManagerFragment.clearSelection();
                        new MultiFileDialog(fileManagerFragment.activity, fileManagerFragment.context, item2.name, fileItems, new AppTaskCallback(11)).show();
                        return;
                    }
                }

            // storage root list item clicked
            case 5:
                // Root list clicks disable the view and check activation before anything else, so
                // an inactive app gets only the toast.
                AppUtils.disableClick(view);
                AppConfig config = SharedHolder.helper;
                if (config.appsCookie.isEmpty()) {
                    Toaster.show("请先激活APP");
                    return;
                }
                AppUtils.scaleBounce(view);
                FileItem rootItem = (FileItem) ListUtil.get(clickIndex, fileManagerFragment.rootAdapter.items);
                // The eject entry only asks for confirmation through ConfirmDialog; nothing is
                // ejected in this branch.
                if (rootItem.name.contains("拔出U盘")) {
                    ConfirmDialog dialog = new ConfirmDialog(fileManagerFragment.activity, fileManagerFragment.context,
                            "建议先关闭星河车载工具后再拔出U盘",
                            "关闭管家", "取消", new DialogCallback(22));
                    dialog.show();
                    return;

                }

                // Scan, clean and settings each open their own dialog or page. An exception from
                // starting the clean page is swallowed, and the settings dialog gets a mode-9
                // listener.
                if (rootItem.name.equals("扫描")) {
                    ConfirmDialog scanDialog = new ConfirmDialog(fileManagerFragment.activity, fileManagerFragment.context, new FileActionListener(fileManagerFragment, clickIndex));
                    scanDialog.show();
                    return;
                } else if (rootItem.name.equals("清理")) {
                    try {
                        ((BaseActivity) fileManagerFragment.activity).startPage(CleanActivity.class);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (rootItem.name.equals("设置")) {
                    new FileTypeSettingsDialog(fileManagerFragment.activity, fileManagerFragment.context, new FileListListener(fileManagerFragment, 9)).show();
                    return;
                } else if (rootItem.name.contains("搜索")) {
                    // Search needs either a root path or at least one entry in collDirList; with
                    // neither, only a toast is shown.
                    if (AppUtils.rootState.getRootPath().isEmpty() && config.collDirList.size() == 0) {
                        Toaster.show("没有内部存储(SD卡)，也没有U盘，让我搜啥？");
                        return;
                    }
                    SearchDialog searchDialog = new SearchDialog(fileManagerFragment.activity, fileManagerFragment.context, new FileListListener(fileManagerFragment, 0));
                    searchDialog.show();
                    return;
                } else if (rootItem.name.contains("互传")) {
                    // Transfer picks one shared location on the server. It clears sharedLabel and
                    // sharedPath and prefers the internal storage root. Otherwise it takes the
                    // first collDirList path that exists and is writable, labelled by folder name.
                    // If the first entry is unwritable and the second is writable, the second is
                    // used.
                    AdbServer adbServer = ServerHolder.instance;
                    adbServer.sharedLabel = "";
                    adbServer.sharedPath = "";
                    if (!AppUtils.rootState.getRootPath().isEmpty()) {
                        adbServer.sharedLabel = "内部存储";
                        adbServer.sharedPath = AppUtils.rootState.getRootPath();
                    } else if (!config.collDirList.isEmpty()) {

                        for (String p : (ArrayList<String>) config.collDirList) {
                            try {
                                File file = new File(p);
                                if (file.exists() && file.canWrite()) {
                                    ServerHolder.instance.sharedLabel = file.getName();
                                    ServerHolder.instance.sharedPath = file.getPath();
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    // An empty sharedPath after that search means no usable storage, so the share
                    // dialog is not opened.
                    if (ServerHolder.instance.sharedPath.isEmpty()) {
                        Toaster.show("此设备既没有SD卡，也没有插入U盘，不能使用文件互传");
                        return;
                    }
                    ShareDialog shareDialog = new ShareDialog(fileManagerFragment.activity, fileManagerFragment.context);
                    shareDialog.show();
                    return;
                } else if (rootItem.name.equals("空目录")) {
                    // Empty-folder cleanup only opens a confirmation dialog here; ExtractCallback
                    // receives the answer.
                    ConfirmDialog cleanDialog = new ConfirmDialog(fileManagerFragment.activity, fileManagerFragment.context,
                            "是否要清理内部存储中的所有空文件夹？",
                            "确定", "取消", new ExtractCallback(fileManagerFragment, 3));
                    cleanDialog.show();
                    return;
                } else if (rootItem.name.equals("收藏栏")) {
                    fileManagerFragment.refreshFavorites(false);
                    return;
                } else if (rootItem.name.equals("Download")) {
                    // For Download, a missing folder is created and a follow-up task for it is
                    // submitted to the server's cmdPool. Any exception there is ignored and the
                    // folder is opened anyway.
                    try {
                        if (!new File(rootItem.path).exists()) {
                            new File(rootItem.path).mkdir();
                            ServerHolder.instance.cmdPool.submit(new androidx.activity.TaskRunnable(16, rootItem));
                        }
                    } catch (Exception e) {
                    }
                    fileManagerFragment.updateStorageInfo(rootItem);
                    // The path bar is rebuilt as internal storage followed by Download, so the
                    // first breadcrumb leads to the storage root.
                    final ArrayList pathItems = new ArrayList<>();
                    pathItems.add(new FileItem("内部存储", AppUtils.rootState.getRootPath(), true));
                    pathItems.add(rootItem);
                    fileManagerFragment.pathAdapter.setItems(pathItems);
                    fileManagerFragment.openDirectory(rootItem, false);
                    return;
                } else if (rootItem.name.equals("内部存储")) {
                    // Internal storage and the root entry reset the path bar to a single entry;
                    // only internal storage refreshes the storage info.
                    fileManagerFragment.updateStorageInfo(rootItem);
                    final ArrayList pathItems = new ArrayList<>();
                    pathItems.add(rootItem);
                    fileManagerFragment.pathAdapter.setItems(pathItems);
                    fileManagerFragment.openDirectory(rootItem, false);
                    return;
                } else if (rootItem.name.equals("根")) {
                    final ArrayList pathItems = new ArrayList<>();
                    pathItems.add(rootItem);
                    fileManagerFragment.pathAdapter.setItems(pathItems);
                    fileManagerFragment.openDirectory(rootItem, false);
                    return;
                } else if (!rootItem.name.startsWith("U盘")) {
                    return;
                } else {
                    // For a USB drive the eject entry is inserted at index 0 only once; the check
                    // on the first item's name stops a second copy on later clicks.
                    fileManagerFragment.showEject = true;
                    if (!((FileItem) ListUtil.get(0, fileManagerFragment.rootAdapter.items)).name.startsWith("拔出")) {
                        FileItem ejectItem = new FileItem("拔出U盘", "", false);
                        fileManagerFragment.rootAdapter.insert(0, ejectItem);
                    }
                    // When the drive has no document source yet and File reports its path as
                    // unwritable, access goes through a tree URI saved in UriHelperHolder's config
                    // under the drive path.
                    if (rootItem.source == null && !new File(rootItem.path).canWrite()) {
                        if (!new File(rootItem.path).canWrite()) {
                            StorageUriStore uriHelper = UriHelperHolder.instance;
                            String treePath = rootItem.path;
                            String root = "";
                            // A missing key or a value that cannot be read as a string throws,
                            // which leaves root empty.
                            try {
                                root = uriHelper.config.get(treePath).getAsString();
                            } catch (Exception e) {
                            }
                            // With no saved URI, tree access is requested. On API 24+ a picker
                            // intent for the drive's own StorageVolume is used when one is found;
                            // otherwise a generic picker is used on API 21+. The result comes back
                            // to the fragment with request code 8000, and the drive is still
                            // opened below.
                            if (root.isEmpty()) {
                                try {
                                    Intent intent = null;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        StorageVolume vol = ((StorageManager) SystemServices.getStorageManager(fileManagerFragment.context)).getStorageVolume(new File(rootItem.path));
                                        if (vol != null) {
                                            Log.e("申请权限", rootItem.path);
                                            intent = androidx.emoji2.text.StorageVolumeCompat.openTreeIntent(vol);
                                        }
                                    }
                                    if (intent == null && Build.VERSION.SDK_INT >= 21) {
                                        intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    }
                                    if (intent != null) {
                                        intent.setAction("android.intent.action.OPEN_DOCUMENT_TREE");
                                        intent.addFlags(3);
                                        fileManagerFragment.startActivityForResult(intent, 8000);
                                    }
                                } catch (Exception e) {
                                }
                            } else {

                                // A saved URI becomes the item's source. Later clicks then skip
                                // this whole block because source is no longer null.
                                Context context = fileManagerFragment.context;
                                String volumePath = rootItem.path;
                                String savedUri = "";
                                try {
                                    savedUri = uriHelper.config.get(volumePath).getAsString();
                                } catch (Exception e) {
                                }
                                rootItem.source = androidx.activity.result.PermissionUtils.fromTreeUri(context, Uri.parse(savedUri));
                            }
                        }
                    }
                    // Every USB click ends by resetting the path bar to the drive alone and
                    // opening it.
                    fileManagerFragment.updateStorageInfo(rootItem);

                    final ArrayList pathItems = new ArrayList<>();
                    pathItems.add(rootItem);
                    fileManagerFragment.pathAdapter.setItems(pathItems);
                    fileManagerFragment.openDirectory(rootItem, false);
                    return;
                }

            // path bar item clicked
            default:
                // Path bar clicks disable and bounce the view before any check.
                AppUtils.disableClick(view);
                AppUtils.scaleBounce(view);
                // Entries with an empty path are temporary. Favorites reloads the favorites list,
                // search results fall through to the trimming below, and any other such entry only
                // shows a toast.
                if (((FileItem) ListUtil.get(clickIndex, fileManagerFragment.pathAdapter.items)).path.isEmpty()) {
                    if (((FileItem) ListUtil.get(clickIndex, fileManagerFragment.pathAdapter.items)).name.startsWith("收藏栏")) {
                        fileManagerFragment.refreshFavorites(false);
                        return;
                    } else if (!((FileItem) ListUtil.get(clickIndex, fileManagerFragment.pathAdapter.items)).name.startsWith("搜索结果")) {
                        Toaster.show("此目录是临时目录，无法点击刷新");
                        return;
                    }
                }
                // Clicking the last entry does nothing unless it is also the first, in which case
                // it is reopened. Otherwise entries after the clicked one are removed from the
                // end. With 4 entries and index 1, diff is 2, so indexes 3 and then 2 are removed,
                // leaving 0 and 1.
                if (clickIndex != fileManagerFragment.pathAdapter.getItemCount() - 1 || clickIndex == 0) {
                    int count = fileManagerFragment.pathAdapter.getItemCount();
                    int diff = count - (clickIndex + 1);
                    // drop every path entry after the clicked one, starting from the end
                    for (int index = 1; index <= diff; index++) {
                        fileManagerFragment.pathAdapter.remove(count - index);
                    }
                    // A search results entry restores the fragment's itemList instead of reading a
                    // directory.
                    if (((FileItem) ListUtil.get(clickIndex, fileManagerFragment.pathAdapter.items)).name.startsWith("搜索结果")) {
                        fileManagerFragment.fileAdapter.setItems(fileManagerFragment.itemList);
                        return;
                    } else {
                        fileManagerFragment.openDirectory((FileItem) ListUtil.get(clickIndex, fileManagerFragment.pathAdapter.items), false);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    // reopens the last path entry unless the path starts with a temporary entry
    public final void openLastPath() {
        FileManagerFragment fileManagerFragment = this.fragment;
        // Only the first entry's path is checked. An empty path there, as favorites and search
        // results have, leaves the file list untouched.
        if (!((FileItem) ListUtil.get(0, fileManagerFragment.pathAdapter.items)).path.isEmpty()) {
            BaseItemAdapter adapter = fileManagerFragment.pathAdapter;
            fileManagerFragment.openDirectory((FileItem) ListUtil.get(adapter.getItemCount() - 1, adapter.items), false);
        }
    }

    /**
     * Moves focus out of a list when a key press reaches its edge. true marks the key as handled;
     * false leaves it unhandled.
     */
    @Override
    // com.owen.tvrecyclerview.widget.TvRecyclerView.OnInBorderKeyEventListener
    public final boolean onInBorderKeyEvent(int direction, View view) {
        boolean consumed;

        switch (this.mode) {
            // Mode 0 and every mode except 3: left goes to the reload button and up to the root
            // list. Down goes to the file list only if it has items, and right goes to the paste
            // button only if it is visible; a blocked move shakes the view instead.
            case 0:
            default:
                consumed = true;
                FileManagerFragment fileManagerFragment = this.fragment;
                if (direction == View.FOCUS_LEFT) {
                    fileManagerFragment.reloadButton.requestFocus();
                } else if (direction == View.FOCUS_UP) {
                    fileManagerFragment.rootList.requestFocus();
                } else if (direction == View.FOCUS_DOWN) {
                    if (fileManagerFragment.fileAdapter.getItemCount() > 0) {
                        fileManagerFragment.fileList.requestFocus();
                    } else {
                        AppUtils.shakeVertical(333, view);
                    }
                } else if (direction == View.FOCUS_RIGHT) {
                    if (fileManagerFragment.pasteButton.getVisibility() == View.VISIBLE) {
                        fileManagerFragment.pasteButton.requestFocus();
                    } else {
                        AppUtils.shakeHorizontal(288, view);
                    }
                } else {
                    consumed = false;
                }

                return consumed;

            // Mode 3 lets focus leave only upward, to the root list during search and to the path
            // list otherwise. The other three edges shake the view and still consume the key.
            case 3:
                consumed = true;
                FileManagerFragment fileManagerFragment2 = this.fragment;
                fileManagerFragment2.getClass();
                if (direction == View.FOCUS_RIGHT) {
                    AppUtils.shakeHorizontal(333, view);
                } else if (direction == View.FOCUS_UP) {
                    if (fileManagerFragment2.inSearch) {
                        fileManagerFragment2.rootList.requestFocus();
                    } else {
                        fileManagerFragment2.pathList.requestFocus();
                    }
                } else if (direction == View.FOCUS_LEFT) {
                    AppUtils.shakeHorizontal(288, view);
                } else if (direction == View.FOCUS_DOWN) {
                    AppUtils.shakeVertical(289, view);
                } else {
                    consumed = false;
                }

                return consumed;
        }

    }
}
