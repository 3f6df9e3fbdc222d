/*
 * Checks whether a permission change on FilePermissionDialog's filePath took effect. onResult runs
 * "ls -ld" on the path and passes the output to a new instance's onShellOutput. That method
 * compares the listed mode field with the dialog's modeString and shows one of three outcomes. The
 * dialog is always dismissed afterwards.
 */
package app.ui;

import android.util.Log;

import app.adb.CommandCallback;
import app.adb.ShellResult;
import app.adb.ToastUtils;
import shell.CommandOutput;
import shell.ShellCommand;
import shell.ShellListener;

public final class PermissionQueryCallback implements CommandCallback, ShellListener {
    public final FilePermissionDialog owner;

    public PermissionQueryCallback(FilePermissionDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onResult(ShellResult result) {
        // Single quotes keep the shell from expanding anything in the path
        ShellCommand.cmd(androidx.activity.h_2.appendAll(new StringBuilder("ls -ld '"), this.owner.filePath.replace("'", "'\\''"), "'")).submit(new PermissionQueryCallback(this.owner));
    }

    @Override
    public void onShellOutput(CommandOutput output) {
        FilePermissionDialog filePermissionDialog = this.owner;
        filePermissionDialog.getClass();
        if (output.isSuccess()) {
            String text = output.getOut().toString();
            // Runs of spaces are collapsed to one so that split(" ") yields exactly one field per
            // column.
            while (text.contains("  ")) {
                text = text.replace("  ", " ");
            }
            if (text.startsWith("[")) {
                text = text.substring(1);
            }
            Log.e("查询权限", text);
            String[] split = text.split(" ");
            // A valid line such as "drwxr-xr-x 2 root root 4096 …" has at least 6 fields and a
            // 10-character mode string first.
            if (split.length < 6 || split[0].length() != 10) {
                ToastUtils.showError("查询权限失败！");
            } else if (split[0].equals(filePermissionDialog.modeString)) {
                ToastUtils.warn("无法修改此{目录/文件}权限！");
            } else {
                ToastUtils.showSuccess("成功修改权限！");
            }
        } else {
            ToastUtils.showError("查询权限失败！");
        }
        filePermissionDialog.dismiss();
    }
}
