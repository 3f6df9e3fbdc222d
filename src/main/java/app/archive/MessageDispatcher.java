/*
 * Runs each queued message on the Handler's looper thread, which is how background work reaches
 * dialogs, fragments, activities and gesture code. The constructor fixes `kind`, and `kind`
 * decides how `target` is cast and which `what` codes mean anything. Most branches cast `msg.obj`
 * to a type that depends on the `what` code. Several branches deliver a result to a one-shot
 * callback and then null that field, so a late or repeated message finds nothing to call. Cases 10
 * and 11 post their own `what` again after a delay, so each keeps polling once its first message
 * arrives.
 */
package app.archive;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.activity.SendFileTask;
import androidx.fragment.app.ListItemClickListener;

import com.hjq.toast.Toaster;
import com.weltatro.appmanage.ui.ActivityImage;
import com.weltatro.appmanage.ui.AppStorageActivity;
import com.weltatro.appmanage.ui.HomeActivity;
import com.weltatro.appmanage.ui.ImmersiveActivity;

import app.filecache.ActionDispatcher;
import app.adb.AdbHolder;
import app.adb.AdbServer;
import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.CommandCallback;
import app.adb.CommandResult;
import app.adb.ConfigHolder;
import app.adb.FileOperator;
import app.adb.OpResult;
import app.adb.ResultCallback;
import app.adb.ServerHolder;
import app.adb.ShellHolder;
import app.adb.ShellResult;
import app.adb.SharedHolder;
import app.adb.StateListener;
import app.adb.ToastUtils;
import app.ui2.LazyFragment;
import transfer.DirContents;
import app.devicelist.AppPathItem;
import app.devicelist.ArchItem;
import app.devicelist.FileItem;
import app.devicelist.ImageLoader;
import app.devicelist.InfoAdapter;
import app.devicelist.ThumbnailLoader;
import app.devicelist.UploadTask;
import app.gesture.GestureTracker;
import a2.DocumentTreeHelper;
import events.FileTransfer;
import app.payload.PairPayload;
import app.adb.RootState;
import app.collections.ListUtil;
import conn.SingleHolder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ui.ApkInfoDialog;
import app.ui.BatchAppDialog;
import app.ui.ConflictDialog;
import app.ui.CopyErrorDialog;
import app.ui.IndexTextPair;
import app.ui.ItemHolder;
import app.ui.LoadingDialog;
import app.ui.MultiFileDialog;
import app.ui.ShareRequest;
import app.ui.StartPasswordDialog;
import app.ui.ConfirmDialog;

import app.files2.AppListFragment;
import app.files2.ExtractCallback;
import app.files2.FileManagerFragment;
import app.files2.SkipFilter;

/**
 * Handler that routes each message to one of several targets; {@code kind} selects how the target is treated.
 */
public final class MessageDispatcher extends Handler {
    /**
     * Runtime type depends on kind: DocumentTreeHelper for 0, 2 and 13, a WeakReference to a
     * DialogInterface for 1, GestureTracker for 3, and so on. The default branch expects a
     * ConfigHolder.
     */
    public final Object target;
    /**
     * Values 0 to 17 have their own case. Any other value falls to the default branch, which casts
     * target to ConfigHolder.
     */
    public final int kind;

    /**
     * Binds to the given looper, so handleMessage runs on that looper's thread whatever thread
     * posts the message.
     */
    public MessageDispatcher(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's looper, so this must be
     * built on a thread that has a Looper; otherwise Handler throws.
     */
    public MessageDispatcher(GestureTracker tracker) {
        super();
        this.kind = 3;
        this.target = tracker;
    }

    /**
     * Holds the dialog weakly so queued messages do not keep it reachable. After collection get()
     * returns null, and case 1 passes that null on to onClick.
     */
    public MessageDispatcher(DialogInterface dialogInterface) {
        super();
        this.kind = 1;
        this.target = new WeakReference<>(dialogInterface);
    }


    /**
     * rootState is read once up front, but only cases 11 and 17 use it.
     */
    @Override
    public final void handleMessage(Message msg) {
        RootState rootState = AppUtils.rootState;
        switch (kind) {
            case 0:
                // Case 0: what 0 delivers an extract result (message, location) and what 1
                // delivers progress (total, index). Any other what, or a null callback, is
                // ignored.
                DocumentTreeHelper documentTreeHelper = (DocumentTreeHelper) target;
                if (documentTreeHelper.callback != null) {
                    MessageData data = (MessageData) msg.obj;
                    if (msg.what == 0)
                        ((ExtractCallback) documentTreeHelper.callback).onExtractResult(data.message, data.location);
                    else if (msg.what == 1)
                        ((ExtractCallback) documentTreeHelper.callback).onExtractProgress(data.total, data.index);
                }

                return;
            case 1:
                // -1, -2 and -3 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL. msg.obj is the click listener and what is passed through as the
                // button id. For what 1, obj is instead the dialog to dismiss.
                if (msg.what == -3 || msg.what == -2 || msg.what == -1)
                    ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference<?>) target).get(), msg.what);
                else if (msg.what == 1)
                    ((DialogInterface) msg.obj).dismiss();
                return;
            case 2:
                if (msg.what == 100) {
                    // The chain goes helper callback → ActionDispatcher → InfoAdapter. The pair
                    // fills the last two rows: with 6 items, first goes to index 4 and second to
                    // index 5. The adapter needs at least two items.
                    ActionDispatcher dispatcher = (ActionDispatcher) ((DocumentTreeHelper) target).callback;
                    if (dispatcher != null) {
                        PairPayload pair = (PairPayload) msg.obj;
                        InfoAdapter adapter = (InfoAdapter) dispatcher.target;

                        ArchItem item = (ArchItem) ListUtil.get(adapter.getItemCount() - 2, adapter.items);
                        item.value = pair.first;
                        adapter.setItem(adapter.getItemCount() - 2, item);

                        item = (ArchItem) ListUtil.get(adapter.getItemCount() - 1, adapter.items);
                        item.value = pair.second;
                        adapter.setItem(adapter.getItemCount() - 1, item);
                    }
                }
                return;
            case 3:
                GestureTracker tracker = (GestureTracker) target;
                // Gesture timers: 1 reports show-press, 2 reports a long press, and 3 is the
                // single-tap confirmation timeout. Each uses the stored down event.
                switch (msg.what) {
                    case 1:
                        tracker.listener.onShowPress(tracker.currentDownEvent);
                        break;
                    case 2:
                        // Dropping the pending tap-confirm message stops a long press from also
                        // being reported as a confirmed single tap. inLongPress marks the gesture
                        // for the tracker's later touch handling.
                        tracker.handler.removeMessages(3);
                        tracker.deferConfirmSingleTap = false;
                        tracker.inLongPress = true;
                        tracker.listener.onLongPress(tracker.currentDownEvent);
                        break;
                    case 3:
                        // If the finger is still down when the timeout fires, confirmation is
                        // deferred through the flag instead of being reported now. Without a
                        // double-tap listener nothing happens.
                        if (tracker.doubleTapListener != null)
                            if (!tracker.stillDown)
                                tracker.doubleTapListener.onSingleTapConfirmed(tracker.currentDownEvent);
                            else
                                tracker.deferConfirmSingleTap = true;
                        break;
                    default:
                        // Any other code throws on the looper thread.
                        throw new RuntimeException("Unknown message " + msg);
                }
                return;
            case 4:
                LoadingDialog dialog = (LoadingDialog) target;
                // Case 4: what 0 shows a success toast and what 1 an error toast suggesting
                // another mode. Both then dismiss the dialog through dismissQuietly.
                if (msg.what == 0) {
                    ToastUtils.showSuccess("清理完成", true);
                    dialog.dismissQuietly();
                } else if (msg.what == 1) {
                    ToastUtils.showError("清理失败，请用其它模式");
                    dialog.dismissQuietly();
                }

                return;
            case 5:
                MultiFileDialog multiFileDialog = (MultiFileDialog) target;
                if (msg.what == 0) {
                    // ItemHolder carries the adapter position and the replacement item for that
                    // row.
                    ItemHolder holder = (ItemHolder) msg.obj;
                    multiFileDialog.adapter.setItem(holder.position, holder.item);
                } else if (msg.what == 100) {
                    // what 100 signals that loading has finished: the button appears and the
                    // loading view is hidden.
                    multiFileDialog.button.setVisibility(View.VISIBLE);
                    multiFileDialog.loading.setVisibility(View.GONE);
                }

                return;
            case 6:
                BatchAppDialog dialog2 = (BatchAppDialog) target;
                if (msg.what == 0) {
                    dialog2.cancelText.setText("已完成");
                } else if (msg.what == dialog2.what) {
                    int index = ((IndexTextPair) msg.obj).index;
                    AppPathItem item = (AppPathItem) ListUtil.get(index, dialog2.adapter.items);
                    // Overwrites the path of row index in place, then rebinds that row.
                    item.path = ((IndexTextPair) msg.obj).text;
                    dialog2.adapter.setItem(index, item);
                }
                return;
            case 7:
                if (msg.what == 0) {
                    ((ConfirmDialog) target).dismiss();
                }
                return;
            case 8:
                if (msg.what == 0) {
                    Log.e("轮播图片", "轮播图片");
                    // Returns before bumping the session counter and showing an image when
                    // automatic playback is off.
                    if (!SharedHolder.helper.imageAuto) return;
                    ServerHolder.instance.session.value++;
                    ((ActivityImage) target).showImage();
                }
                return;
            case 9:
                if (msg.what == 100) {
                    AppStorageActivity activity = (AppStorageActivity) target;
                    // what 100 means the data list is ready: it is pushed to the adapter and the
                    // loader is dismissed. what 101 only toasts obj as text.
                    activity.adapter.setItems(activity.dataList);
                    activity.loader.dismiss();
                } else if (msg.what == 101) {
                    Toaster.show((String) msg.obj);
                }
                return;
            case 10:
                FileManagerFragment fragment = (FileManagerFragment) target;
                // what 1000 carries a FileTransfer. checkInstallTasks runs first, then the new
                // UploadTask is appended and sent on the executor.
                if (msg.what == 1000) {
                    FileTransfer appInfo = (FileTransfer) msg.obj;
                    String type = appInfo.type;
                    fragment.checkInstallTasks();
                    UploadTask task = new UploadTask(appInfo.label, appInfo.path, type, appInfo.extra);
                    fragment.tasksList.setVisibility(View.VISIBLE);
                    fragment.taskAdapter.add(task);
                    // The index is read right after add, so it is the new task's position. With 3
                    // tasks already listed, the SendFileTask gets index 3.
                    fragment.executor.execute(new SendFileTask(fragment, fragment.taskAdapter.getItemCount() - 1, task, 4));
                } else if (msg.what == 0) {
                    // The scan indicator is visible while either scan flag is set and hidden
                    // otherwise. Reposting what 0 every 1000 ms keeps this check running.
                    if (ServerHolder.instance.scanningPrimary) {
                        fragment.dirScanLayout.setVisibility(View.VISIBLE);
                    } else if (ServerHolder.instance.scanningSecondary) {
                        fragment.dirScanLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.dirScanLayout.setVisibility(View.GONE);
                    }
                    fragment.uiHandler.sendEmptyMessageDelayed(0, 1000L);
                }
                return;
            case 11:
                HomeActivity activity = (HomeActivity) target;
                if (msg.what == 100) {
                    Toaster.show((String) msg.obj);
                } else if (msg.what == 10000) {
                    // Builds the status text. Root denied and adb connected gives the root line, a
                    // newline, then the adb-connected line. Root not denied and adb disconnected
                    // gives only the adb-not-connected line. Root denied and adb disconnected
                    // gives only the root line, because status is no longer empty.
                    String status;
                    if (rootState.rootDenied) {
                        status = "root：未授权";
                    } else {
                        status = "";
                    }
                    if (AdbHolder.connection.isConnected()) {
                        status = status + (status.isEmpty() ? "" : "\n") + "adb：已连接";
                    } else if (status.isEmpty()) {
                        status = status.concat("adb：未连接");
                    }
                    activity.adbTextView.setText(status);
                    // Reposts what 10000 so the status text refreshes every 10 seconds.
                    activity.mainHandler.sendEmptyMessageDelayed(10000, 10000L);
                } else if (msg.what == 0 || msg.what == 1) {
                    // what 0 and 1 are forwarded with obj as the package name string.
                    activity.handlePackageChange(msg.what, (String) msg.obj);
                } else if (msg.what == 10) {
                    AdbServer.broadcastPresence("0");
                } else if (msg.what == 123) {
                    // what 123: each AppListFragment in the pager gets the shared list. Fragments
                    // whose adapter is null, or a null list, are skipped.
                    for (LazyFragment fragment2 : (List<LazyFragment>) activity.pagerAdapter.fragments) {
                        if (fragment2 instanceof AppListFragment) {
                            AppListFragment appListFragment = (AppListFragment) fragment2;
                            ArrayList list = SharedHolder.helper.bdList;

                            if (list == null || appListFragment.adapter == null) continue;
                            appListFragment.adapter.setItems(list);
                            ToastUtils.instance.refresh();
                        }
                    }
                    // Marks the shared config as loaded before the height and dialog checks below.
                    AppConfig config = SharedHolder.helper;
                    config.loaded = true;
                    if (config.touchMode) {
                        // contentHeight gets a pixel height: only the pager in touch mode, otherwise
                        // menu plus pager, so both views must be laid out before what 123 arrives.
                        config.contentHeight = activity.viewPager.getHeight();
                    } else {
                        config.contentHeight = activity.menuRecyclerView.getHeight() + activity.viewPager.getHeight();
                    }
                    // A non-empty start password opens the password dialog. Its listener is built
                    // with code 25 and this handler.
                    if (!config.startPassword.isEmpty()) {
                        StartPasswordDialog startPasswordDialog = new StartPasswordDialog(activity.activity, new ListItemClickListener(25, this));
                        startPasswordDialog.show();
                    }

                    // An empty wpList means no app list was obtained, so a confirm dialog asks the
                    // user to grant permission. Its callback is an ActionDispatcher built with
                    // code 13 and this handler.
                    if (config.wpList.size() == 0) {
                        new ConfirmDialog(activity.activity, activity.activity, "无法获取应用列表，请手动授权(微蓝车机助手)获取应用列表的权限！",
                                "确定", "取消", new ActionDispatcher(13, this)).show();
                    }
                } else if (msg.what == 122) {
                    Toaster.showLong("正在生成应用图标，请稍等片刻...");
                }
                return;
            case 12:
                if (msg.what == 0) {
                    ImmersiveActivity immersiveActivity = (ImmersiveActivity) target;
                    try {
                        // The direct write needs the right to change global settings and throws
                        // without it. The fallback runs the same setting as a shell command when
                        // adb is connected, with obj appended unquoted. Otherwise a permission
                        // warning is shown.
                        Settings.Global.putString(immersiveActivity.getContentResolver(), "policy_control", (String) msg.obj);
                    } catch (Exception e) {
                        if (androidx.activity.result.PermissionUtils.isAdbConnected()) {
                            ShellHolder.shell.execAsync("settings put global policy_control " + msg.obj, null);
                        } else {
                            ToastUtils.warn("无权限修改系统设置！需要给与管家(WRITE_SECURE_SETTINGS)权限，root或者adb都可以！", true);
                        }
                    }
                }
                return;
            case 13:
                DocumentTreeHelper documentTreeHelper2 = (DocumentTreeHelper) target;
                // Case 13 is one-shot: what 2 loads the image at path obj and what 1 shows the
                // default image. The callback is then cleared, so any later message does nothing.
                if (msg.what == 2 && documentTreeHelper2.callback != null) {
                    ((ThumbnailLoader) documentTreeHelper2.callback).loadImage((String) msg.obj);
                } else if (msg.what == 1 && documentTreeHelper2.callback != null) {
                    ((ThumbnailLoader) documentTreeHelper2.callback).setDefaultImage();
                }
                try {
                    documentTreeHelper2.callback = null;
                    clone();
                } catch (Exception e) {
                }
                return;
            case 14:
                ConfigHolder holder2 = (ConfigHolder) target;
                // what 0 means obj is the ABI string. For any other what nothing is written or
                // shown, but state is still cleared below.
                ShareRequest request = (ShareRequest) holder2.state;
                if (request != null) {
                    boolean isSupported = msg.what == 0;
                    String arch = (String) msg.obj;

                    if (isSupported) {
                        try {
                            // The arch property is added and the info written to request.file.
                            // Write failures are swallowed, so the dialog row below is still
                            // added.
                            request.info.addProperty("架构", arch);
                            FileWriter fw = new FileWriter(request.file);
                            BufferedWriter bw = new BufferedWriter(fw);
                            bw.write(request.info.toString());
                            bw.close();
                        } catch (Exception e) {
                        }

                        try {
                            // arch is a comma-terminated ABI list. All four ABIs, or "all", is
                            // shown as universal; anything else is shown as-is. Incompatibility is
                            // flagged only for exactly "v8a," or "x86_64," when the device's
                            // supported ABIs lack it. For example, "v7a," is shown with no check.
                            if (arch.contains("v8a,") && arch.contains("v7a,") &&
                                    arch.contains("x86,") && arch.contains("x86_64,")) {
                                request.dialog.infoAdapter.add(new ArchItem("架构", "通用", false));
                            } else if (arch.contains("all")) {
                                request.dialog.infoAdapter.add(new ArchItem("架构", "通用", false));
                            } else {
                                request.dialog.infoAdapter.add(new ArchItem("架构", arch, false));
                                if (arch.equals("v8a,") && !ApkInfoDialog.getSupportedAbis().contains("v8a")) {
                                    request.dialog.stateText.setText("不兼容");
                                } else if (arch.equals("x86_64,") && !ApkInfoDialog.getSupportedAbis().contains("x86_64")) {
                                    request.dialog.stateText.setText("不兼容");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                try {
                    // Clearing state makes the result one-shot for this request, whether or not a
                    // request was present.
                    holder2.state = null;
                    clone();
                } catch (Exception e) {
                }
                return;
            case 15:
                // Case 15 delivers the CommandResult for what 100 and, unlike the cases around it,
                // leaves the callback set.
                if (msg.what == 100) {
                    SingleHolder holder3 = (SingleHolder) target;
                    ResultCallback callback = (ResultCallback) holder3.callback;
                    if (callback != null) {
                        callback.onResult((CommandResult) msg.obj);
                    }
                }
                return;
            case 16:
                androidx.activity.result.PermissionUtils permissionUtils = (androidx.activity.result.PermissionUtils) target;
                switch (msg.what) {
                    // 100 and 101 report success or failure for the obj string, then clear second
                    // so the listener hears at most once. 777 does the same with a ShellResult and
                    // third.
                    case 100:
                        if (permissionUtils.second != null) {
                            ((StateListener) permissionUtils.second).notifyState((String) msg.obj, true);
                            permissionUtils.second = null;
                        }
                        break;
                    case 101:
                        if (permissionUtils.second != null) {
                            ((StateListener) permissionUtils.second).notifyState((String) msg.obj, false);
                            permissionUtils.second = null;
                        }
                        break;
                    case 777:
                        if (permissionUtils.third != null) {
                            ((CommandCallback) permissionUtils.third).onResult((ShellResult) msg.obj);
                            permissionUtils.third = null;
                        }
                        break;
                }
                return;
            case 17:
                FileOperator fileOperator = (FileOperator) target;
                // what 200: every incoming item whose name already exists under the destination is
                // tagged as a duplicate.
                if (msg.what == 200) {
                    if (fileOperator.holder != null) {
                        FileManagerFragment fragment2 = (FileManagerFragment) fileOperator.holder.target;
                        DirContents contents = (DirContents) fileOperator.holder.arg;
                        boolean duplicate = false;

                        for (FileItem item : (ArrayList<FileItem>) (ArrayList) contents.items) {
                            // destBase and the name are joined with no separator, so destBase must
                            // end with one. For example, "/sdcard/Download/" plus "a.txt".
                            File file = new File((String) contents.destBase + item.name);
                            if (file.exists()) {
                                // 存在重复的文件，询问是否覆盖
                                item.tag = "重复";
                                duplicate = true;
                            }
                        }

                        // With any duplicate, the loading dialog closes and the user resolves
                        // conflicts through SkipFilter. With none, createDirectory proceeds at
                        // once.
                        if (duplicate) {
                            fragment2.loadingDialog.dismiss();
                            new ConflictDialog(fragment2.activity, fragment2.context, contents, new SkipFilter(fragment2, contents)).show();
                        } else {
                            fragment2.createDirectory(contents);
                        }
                    }
                    // Cleared even when holder was already null, so each request is handled once.
                    fileOperator.holder = null;
                } else if (msg.what == 100) {
                    // what 100 ends the empty-folder cleanup. If the first breadcrumb is the
                    // internal-storage root, the path bar is reset to that root and reopened. The
                    // fragment is reached through the fragmentManager field's target.
                    if (fileOperator.fragmentManager != null) {
                        OpResult result = (OpResult) msg.obj;
                        FileManagerFragment fragment3 = ((ExtractCallback) fileOperator.fragmentManager.target).fragment;
                        Toaster.showLong("(内部存储)空文件夹清理完毕！\n删除为啥还有?说明里面有隐藏文件！");
                        if (((FileItem) ListUtil.get(0, fragment3.pathAdapter.items)).name.startsWith("内部存储")) {
                            fragment3.pathAdapter.setItems(new ArrayList<>());
                            fragment3.pathAdapter.add(new FileItem("内部存储", rootState.getRootPath(), true));
                            fragment3.openDirectory(new FileItem(new File(rootState.getRootPath())), false);
                        }
                        fragment3.loadingDialog.dismiss();
                    }
                    fileOperator.fragmentManager = null;
                } else if (msg.what == 300) {
                    if (fileOperator.listener != null) {
                        OpResult result = (OpResult) msg.obj;
                        FileManagerFragment fragment4 = fileOperator.listener.list;
                        fragment4.loadingDialog.dismiss();
                        // what 300 ends a copy or move. Failures open an error dialog. On a clean
                        // move the paste controls are hidden if shown. Either way the last
                        // breadcrumb is reopened to refresh the listing.
                        if (!result.failures.isEmpty()) {
                            new CopyErrorDialog(fragment4.activity, fragment4.context, result.failures).show();
                        } else if (fileOperator.listener.page.move && fragment4.pasteButton.getVisibility() == View.VISIBLE) {
                            fragment4.pasteButton.setVisibility(View.GONE);
                            fragment4.pasteHintText.setVisibility(View.GONE);
                        }

                        //刷新页面
                        fragment4.pathList.requestFocus();
                        FileItem item2 = (FileItem) ListUtil.get(fragment4.pathAdapter.getItemCount() - 1, fragment4.pathAdapter.items);
                        fragment4.openDirectory(item2, true);
                    }
                    fileOperator.listener = null;
                } else if (msg.what == 301) {
                    if (fileOperator.listener != null) {
                        String raw = (String) msg.obj;
                        // obj is "count|||detail". With "3|||a.txt" and 10 files, the message
                        // reads "拷贝进度：3/10", a newline, then "a.txt". The total is the size of the
                        // page's file list.
                        int index = raw.indexOf("|||");

                        fileOperator.listener.list.loadingDialog.setMessage("拷贝进度：" + raw.substring(0, index) + "/" + ((ArrayList<?>) fileOperator.listener.page.files).size() + "\n" + raw.substring(index + 3));
                    }
                }
                return;
            default:
                // The default branch loads the image at path obj through the ImageLoader held in
                // the ConfigHolder's state. A null state is skipped, and the field is not cleared.
                if (msg.what == 100) {
                    ImageLoader loader = (ImageLoader) ((ConfigHolder) target).state;
                    if (loader != null) {
                        loader.loadImage((String) msg.obj);
                    }
                }
                return;
        }

    }
}
