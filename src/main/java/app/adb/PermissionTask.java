/*
 * Grants or revokes one permission through the shell and reports 100 with a success text, or 101
 * with a fixed explanation. The constructor used sets the mode: (shell, on, name, data) runs pm
 * grant/revoke, and (shell, name, data, on) runs cmd appops set. Success needs exit code 0 and
 * output free of "Failure" and "Error:".
 */
package app.adb;

import android.util.Log;

public final class PermissionTask implements Runnable {

    public final androidx.activity.result.PermissionUtils shell;
    public final String name;
    public final String data;
    public final boolean on;
    public final int id;


    // 普通

    public PermissionTask(androidx.activity.result.PermissionUtils shell, boolean on, String name, String data) {
        this.id = 0;
        this.shell = shell;
        this.on = on;
        this.name = name;
        this.data = data;
    }

    // APPOPS

    public PermissionTask(androidx.activity.result.PermissionUtils shell, String name, String data, boolean on) {
        this.id = 1;
        this.shell = shell;
        this.name = name;
        this.data = data;
        this.on = on;
    }


    @Override
    public final void run() {
        switch (id) {
            case 0: {
                androidx.activity.result.PermissionUtils shell = this.shell;
                shell.getClass();
                StringBuilder builder = (new StringBuilder()).append("pm ");
                String action;
                if (this.on) {
                    action = "grant";
                } else {
                    action = "revoke";
                }

                // Builds pm grant or revoke followed by name and then data, each single-quoted.
                ShellResult result = androidx.activity.result.PermissionUtils.runCommand(builder.append(action).append(" ").append(quote(this.name)).append(" ").append(quote(this.data)).toString());

                String output = result.getOutput();
                Log.e("得到结果", output);
                if (!output.contains("Failure") && !output.contains("Error:") && result.exitCode == 0) {
                    shell.sendMessage(100, "设置成功");
                } else {
                    // Every failure gets the same fixed text; the raw output goes only to the log.
                    shell.sendMessage(101, "此权限无需设置，由系统自动授权！或者此系统没有此权限");
                }

                return;
            }

            default: {
                androidx.activity.result.PermissionUtils shell = this.shell;
                shell.getClass();
                String permission = this.name;
                String op;
                // Only names with the android.permission. prefix are accepted; the prefix is
                // stripped to form the op, so android.permission.CAMERA gives cmd appops set
                // '<data>' 'CAMERA' allow.
                if (permission.startsWith("android.permission.")) {
                    op = permission.replace("android.permission.", "");
                    StringBuilder builder = (new StringBuilder()).append("cmd appops set ");
                    String mode;
                    if (this.on) {
                        mode = "allow";
                    } else {
                        mode = "deny";
                    }

                    ShellResult result = androidx.activity.result.PermissionUtils.runCommand(builder.append(quote(this.data)).append(" ").append(quote(op)).append(" ").append(mode).toString());

                    String output = result.getOutput();
                    Log.e("得到结果", output);
                    if (!output.contains("Failure") && !output.contains("Error:") && result.exitCode == 0) {
                        shell.sendMessage(100, "设置成功");
                    } else {
                        shell.sendMessage(101, "APPOPS不支持管理此权限,请在原生权限管理中设置");
                    }
                } else {
                    shell.sendMessage(101, "APPOPS不支持管理此权限");
                }

            }
        }
    }

    /**
     * Same quoting as AppShellTask: each ' becomes '\'' inside single quotes.
     */
    private static String quote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
