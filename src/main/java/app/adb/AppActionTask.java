package app.adb;

import androidx.activity.result.PermissionUtils;

/**
 * A shell job for the shared shell, run on ShellCommand.executor; it reports through the shell's
 * M(): what 100 success and 101 failure to the pending StateListener, 777 to the CommandCallback.
 * The kind picks the job, data is a path, command or package name.
 */
public final class AppActionTask implements Runnable {
    public final PermissionUtils shell;
    public final String data;
    public final int kind;

    public AppActionTask(PermissionUtils shell, String data, int kind) {
        this.shell = shell;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Delete a file or folder.
                String message = PermissionUtils.deleteFile(data);
                // Success is recognised only by the exact text returned; any other text is passed
                // on as the failure message.
                shell.sendMessage("删除成功".equals(message) ? 100 : 101, message);
                return;
            }
            case 1:
                shell.sendMessage(777, PermissionUtils.runCommand(data));
                return;
            case 2: {
                // Install again a package that was uninstalled for this user only.
                ShellResult result = PermissionUtils.runCommand("pm install-existing '" + data.replace("'", "'\\''") + "'");
                String output = result.getOutput().trim();
                // Exit code 0 alone is not enough: output containing "Failure", "Error" or "rror:"
                // also counts as failure.
                boolean ok = result.exitCode == 0 && !output.contains("Failure") && !output.contains("Error") && !output.contains("rror:");
                shell.sendMessage(ok ? 100 : 101, output.isEmpty() ? "恢复安装失败" : output);
                return;
            }
            case 3:
                // Clearing the cache reports nothing; the listener shows its own success text.
                PermissionUtils.clearAppCache(data);
                shell.sendMessage(100, "缓存清理完成");
                return;
            case 4: {
                String message = PermissionUtils.clearAppData(data);
                shell.sendMessage("清理成功".equals(message) ? 100 : 101, message);
                return;
            }
            case 5: {
                String message = PermissionUtils.uninstallApp(data);
                shell.sendMessage("卸载成功".equals(message) ? 100 : 101, message);
                return;
            }
            // Unknown kinds send no message at all.
            default:
                return;
        }
    }
}
