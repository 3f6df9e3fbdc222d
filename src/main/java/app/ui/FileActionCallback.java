/*
 * Handles taps on the action rows of an ApkInfoDialog and receives the shell result of the
 * permission query those taps can start. Each row is recognised by a word in its label, such as 打开
 * for open. Most branches dismiss the dialog and forward the label to its actionListener, while
 * open, copy, rename, permissions, launch, unzip, compress and transfer check conditions first. A
 * long press on the open row clears the saved default app for the file's extension.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.adb.AppConfig;
import app.adb.AppUtils;
import app.adb.SharedHolder;
import app.adb.ToastUtils;
import app.devicelist.ListItem;

import shell.CommandOutput;

import shell.ShellCommand;
import shell.ShellListener;

import com.hjq.toast.Toaster;

import app.collections.ListUtil;

import java.io.File;
import java.util.List;

import app.adapter.BaseItemAdapter;
import adapter.ItemClickListener;
import adapter.ItemLongClickListener;

public final class FileActionCallback implements ItemLongClickListener, ItemClickListener, ShellListener {
    public final ApkInfoDialog dialog;

    public FileActionCallback(ApkInfoDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public boolean onItemLongClick(BaseItemAdapter adapter, View view, int pos) {

        ApkInfoDialog dialog0 = dialog;
        List<ListItem> commandItems = dialog0.listAdapter.items;
        ListItem commandItem = (ListItem) ListUtil.get(pos, commandItems);
        // Only the open row, for a file with an extension that has a saved default app, is
        // handled; the binding is removed and saved and true consumes the press, otherwise false
        // is returned.
        if (commandItem.text.contains("打开") && !dialog0.extension.isEmpty()) {
            AppConfig sharedHolder = SharedHolder.helper;
            if (!sharedHolder.getString(dialog0.extension).isEmpty()) {
                //点击取消绑定
                try {
                    sharedHolder.settings.remove(dialog0.extension);
                } catch (Exception ignored) {
                }
                sharedHolder.save();
                Toaster.show("已取消[" + dialog0.extension + "]类型文件的默认打开程序");
                dialog0.cancelText.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(BaseItemAdapter adapter, View view, int pos) {
        ApkInfoDialog dialog0 = dialog;
        AppUtils.disableClick(view);

        List<ListItem> commandItems = dialog0.listAdapter.items;
        ListItem commandItem = (ListItem) ListUtil.get(pos, commandItems);
        // Branches test the label with contains and the first match wins, so their order matters:
        // a label containing both 打开 and 目录 takes the open branch.
        final String title = commandItem.text;
        //点击了返回
        if (title.contains("返回")) {
            dialog0.dismiss();
        } else if (title.contains("打开")) {
            // Directories are handed to the listener; only files go through the default-app lookup
            // below.
            if (dialog0.file.isDirectory) {
                dialog0.dismiss();
                dialog0.actionListener.handle(title);
            } else {
                try {
                    if (!new File(dialog0.file.path).exists()) {
                        Toaster.show("第三方应该无权限打开此文件");
                    }
                } catch (Exception ignored) {
                }
                dialog0.dismiss();
                //先检查默认
                AppConfig sharedHolder = SharedHolder.helper;
                // The saved value has the form package----activity; with value a.b----a.b.Main,
                // split gives package a.b and class a.b.Main.
                String packageInfo0 = sharedHolder.getString(dialog0.extension);
                if (!dialog0.extension.isEmpty() && packageInfo0.contains("----")) {
                    String[] packageInfo = packageInfo0.split("----");
                    String packageName = packageInfo[0];
                    String className = packageInfo[1];

                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= 24) {
                            // An empty VM policy stops StrictMode from flagging file URIs handed
                            // to other apps.
                            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                        }
                        File tempFile = new File(dialog0.file.path);
                        if (sdkInt >= 24) { //如果SDK版本大于等于7.0
                            // From API 24 the file is shared as a FileProvider content URI with
                            // authority <own package>.fileProvider plus a read grant; older
                            // versions pass a plain file URI.
                            Uri uri = FileProvider.getUriForFile(dialog0.context, dialog0.context.getPackageName() + ".fileProvider", tempFile);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(uri, AppUtils.getMimeType(tempFile));
                        } else {
                            intent.setDataAndType(Uri.fromFile(tempFile), AppUtils.getMimeType(tempFile));
                        }
                        // The explicit component sends the intent straight to the saved app; on
                        // success the method returns and the chooser below is skipped.
                        intent.setComponent(new ComponentName(packageName, className));
                        dialog0.context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        ToastUtils.show("默认打开失败，请重新选择打开程序", false);
                        try {
                            // A failed launch drops and saves away the binding, so later opens go
                            // straight to the chooser, which this call also shows.
                            sharedHolder.settings.remove(dialog0.extension);
                        } catch (Exception ignored) {
                        }
                        sharedHolder.save();
                    }
                }
                // Reached when there is no extension, no usable binding, or the saved app failed
                // to start.
                new OpenWithDialog(dialog0.activity, dialog0.context, dialog0.file.path).show();
            }

        } else if (title.contains("浏览")) {
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("删除")) {
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("目录")) {
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("复制")) {
            //检测是否有权限
            try {
                // Copy needs read access; an exception from the check counts as no access, and the
                // dialog stays open.
                if (!new File(dialog0.file.path).canRead()) {
                    ToastUtils.show("无权限，无法复制这个(目录/文件)", false);
                    return;
                }
            } catch (Exception e) {
                ToastUtils.show("无权限，无法复制这个(目录/文件)", false);
                return;
            }
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("剪切")) {
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("改名")) {
            //先检查是否有权限
            String path = dialog0.file.path;
            // Rename proceeds when isReadWritable passes or an ADB connection is reported;
            // otherwise the toast names a directory or file.
            if (AppUtils.isReadWritable(new File(path)) || androidx.activity.result.PermissionUtils.isAdbConnected()) {
                dialog0.dismiss();
                dialog0.actionListener.handle(title);
            } else {
                ToastUtils.show("无权限更改此" + (dialog0.file.isDirectory ? "目录" : "文件"), true);
            }
        } else if (title.contains("权限")) {
            // single-quote the path so the shell does not expand it
            String command = androidx.activity.h_2.appendAll(new StringBuilder("ls -ld '"), dialog0.file.path.replace("'", "'\\''"), "'");
            // The path is wrapped in single quotes and each quote inside becomes '\'' so the shell
            // sees one literal argument, e.g. it's becomes 'it'\''s'; the reply arrives in
            // onShellOutput of a new instance bound to the same dialog.
            ShellCommand.cmd(command).submit(new FileActionCallback(dialog0));
        } else if (title.contains("启动")) {
            if (!dialog0.installedApp.enabled) {
                ToastUtils.show("此应用已被禁用无法打开,请先解禁", false);
                return;
            }
            dialog0.dismiss();

            AppUtils.launchApp(dialog0.activity, dialog0.context, dialog0.installedApp);
        } else if (title.contains("安装") || title.contains("重装")) {
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("解压")) {
            //检查mission是否具备写入
            File file = new File(dialog0.file.path);
            androidx.activity.result.PermissionUtils source = dialog0.file.source;
            // A .zip with a source takes write permission from source.first; every other case
            // needs a readable file and a writable parent directory.
            if (source != null && dialog0.file.path.endsWith(".zip")) {
                if (!((androidx.activity.result.PermissionUtils) source.first).hasWritePermission()) {
                    ToastUtils.show("此目录无法写入文件，不能在此解压！", false);
                    return;
                }
            } else if (!file.canRead() || !file.getParentFile().canWrite()) {
                ToastUtils.show("此目录无法写入文件，不能在此解压！", false);
                return;
            }
            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("压缩")) {
            //检查mission是否具备写入
            androidx.activity.result.PermissionUtils source = dialog0.file.source;
            // Compress checks source.first whenever a source is set, without the .zip condition
            // used for unzip.
            if (source != null) {
                if (!((androidx.activity.result.PermissionUtils) source.first).hasWritePermission()) {
                    ToastUtils.show("此目录无法写入文件，不能在此压缩文件！", false);
                    return;
                }
            } else {
                File file = new File(dialog0.file.path);
                if (!file.canRead() || !file.getParentFile().canWrite()) {
                    ToastUtils.show("此目录无法写入文件，不能在此压缩文件！", false);
                    return;
                }
            }

            dialog0.dismiss();
            dialog0.actionListener.handle(title);
        } else if (title.contains("传送")) {
            if (dialog0.file.isDirectory) {
                Toaster.showShort("暂不支持文件夹传送");
            } else {
                dialog0.dismiss();
                dialog0.actionListener.handle(title);
            }

        }
    }

    @Override
    public void onShellOutput(CommandOutput output) {
        ApkInfoDialog dialog0 = dialog;
        if (output.isSuccess()) {
            String cotent = output.getOut().toString();
            // Collapsing runs of spaces makes split yield one field per column, e.g. "drwxr-xr-x
            // 2 root" becomes "drwxr-xr-x 2 root".
            while (cotent.contains("  ")) {
                cotent = cotent.replace("  ", " ");
            }
            // A leading [ is dropped so it is not counted as part of the mode string.
            if (cotent.startsWith("[")) cotent = cotent.substring(1);
            Log.e("查询权限", cotent);


            String[] arr = cotent.split(" ");
            // At least six fields and a first field of exactly ten characters, a type flag plus
            // nine permission flags as in drwxr-xr-x, are required; anything else is reported as a
            // failed query and the dialog stays open.
            if (arr.length < 6 || arr[0].length() != 10) {
                ToastUtils.show("权限查询失败", true);
                return;
            }
            dialog0.dismiss();

            // Only the path and the mode string arr[0] go to FilePermissionDialog.
            new FilePermissionDialog(dialog0.activity, dialog0.context, dialog0.file.path, arr[0]).show();
        } else {
            ToastUtils.show("文件是否存在？");
        }
    }
}
