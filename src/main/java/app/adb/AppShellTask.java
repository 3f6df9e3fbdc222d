/*
 * Runs one shell operation, chosen by id, and reports the outcome through the shell object's
 * sendMessage. Code 100 means success, and code 101 carries a failure text. Id 0 creates a
 * directory or an empty file at data, id 1 disables or enables the package named by data, and any
 * other id hides or unhides that package. Each branch builds commands, runs them through
 * PermissionUtils.runCommand, and maps known fragments of the output to short user texts. Output
 * that matches none of them is passed on unchanged with code 101.
 */
package app.adb;

import android.util.Log;

import com.weltatro.appmanage.db.MyDb;

public final class AppShellTask implements Runnable {

    public final androidx.activity.result.PermissionUtils shell;
    public final String data;
    /**
     * For id 0, true means mkdir and false means touch; for id 1, true means disable; for any
     * other id, true means hide.
     */
    public final boolean on;
    /**
     * Selects the branch in run: 0, 1, or anything else for the hide/unhide branch.
     */
    public final int id;


    public AppShellTask(androidx.activity.result.PermissionUtils shell, String data, boolean on, int id) {
        this.id = id;
        this.shell = shell;
        this.data = data;
        this.on = on;
    }

    @Override
    public void run() {
        switch (id) {
            // 新建文件夹或文件
            case 0: {
                androidx.activity.result.PermissionUtils shell = this.shell;
                shell.getClass();
                StringBuilder builder = new StringBuilder("\"");
                String path = this.data;
                String quotedPath = androidx.activity.h_2.appendAll(builder, path, "\"");
                // Single-quoted by quote, so spaces and quote characters in the path reach the
                // shell as one argument.
                String shellPath = quote(path);
                String command;
                if (this.on) {
                    command = "mkdir ";
                } else {
                    command = "touch ";
                }

                ShellResult result = androidx.activity.result.PermissionUtils.runCommand(androidx.activity.result.StringJoins.concat(command, shellPath));
                String message;
                // Only exit code 0 counts as created; the ownership and mode commands run only
                // then, and their results are not checked.
                if (result.exitCode == 0) {
                    androidx.activity.result.PermissionUtils.runCommand("chown sdcard_rw:sdcard_rw " + shellPath);
                    androidx.activity.result.PermissionUtils.runCommand("chmod -R 777 " + shellPath);
                    MyDb.importIfMatchingPath(quotedPath);
                    message = "新建成功";
                } else {
                    message = result.getOutput();
                    // The tests run in order, so "No space left on device" wins over later
                    // patterns, and "Read-only" maps to the same no-permission text as
                    // "Permission"; output matching nothing keeps its raw text.
                    if (message.contains("No space left on device")) {
                        message = "空间存储不足";
                    } else if (!message.contains("Read-only")) {
                        if (message.contains("File exists")) {
                            message = "已存在";
                        } else if (message.contains("File name too long")) {
                            message = "名称过长";
                        } else if (message.contains("Permission")) {
                            message = "无权限在此目录新建";
                        }
                    } else {
                        message = "无权限在此目录新建";
                    }

                    // A failing command with no output lines gives "" from getOutput, so a generic
                    // failure text replaces it rather than sending an empty message.
                    if (message.isEmpty()) {
                        message = "创建失败";
                    }
                }

                // Success is recognised by comparing with the same literal set above, so the two
                // strings must be changed together.
                if (message.equals("新建成功")) {
                    MyDb.importIfMatchingPath(path);
                    shell.sendMessage(100, "新建成功");
                } else {
                    shell.sendMessage(101, message);
                }

                return;
            }
            // 启用/禁用
            case 1: {
                androidx.activity.result.PermissionUtils shell = this.shell;
                shell.getClass();
                String action;
                if (this.on) {
                    action = "disable";
                } else {
                    action = "enable";
                }

                // For example, on=true with data com.x builds pm disable 'com.x'.
                StringBuilder builder = androidx.activity.result.StringJoins.builder("pm ", action, " ");
                String pkg = this.data;
                ShellResult result = androidx.activity.result.PermissionUtils.runCommand(builder.append(quote(pkg)).toString());
                String message = result.getOutput();
                // Falls back to the -user form when the first command exits non-zero or prints
                // "rror:", which matches both "Error:" and "error:"; the fallback output replaces
                // the first only if it doesn't report an unknown command, so a missing -user
                // subcommand keeps the original error.
                if (result.exitCode != 0 || message.contains("rror:")) {
                    StringBuilder userBuilder = (new StringBuilder()).append("pm ").append(action).append("-user ");
                    String userOutput = androidx.activity.result.PermissionUtils.runCommand(userBuilder.append(quote(pkg)).toString()).getOutput();
                    if (!userOutput.contains("known command")) {
                        message = userOutput;
                    }
                }

                // Success needs a "new state" line and no failure or error marker; otherwise
                // checks run in order: unknown package, missing command, permission or Killed
                // messages, then specific refusals.
                if (!message.contains("ailure") && !message.contains("rror:") && message.contains("new state")) {
                    message = "设置成功";
                } else if (message.contains("Unknown package")) {
                    message = "此应用不存在";
                } else if (!message.contains("not found") && !message.contains("known command")) {
                    if (!message.contains("android.permission.MANAGE_USERS") && !message.contains("Neither user 2000") && !message.contains("Permission") && !message.contains("Killed")) {
                        if (message.contains("pm by system default")) {
                            message = "此系统把pm命令禁用了";
                        } else if (message.contains("cannot change component")) {
                            message = "此系统无法用adb禁用服务组件，需要root权限";
                        } else if (message.contains("Cannot disable a protected package")) {
                            message = "此应用受设备管理员保护，无法禁用";
                        }
                    } else {
                        message = "无权限，此功能需要root权限";
                    }
                } else {
                    message = "此命令不存在";
                }

                if (message.equals("设置成功")) {
                    shell.sendMessage(100, message);
                } else {
                    shell.sendMessage(101, message);
                }

                return;
            }
            // 隐藏

            default:
                androidx.activity.result.PermissionUtils shell = this.shell;
                shell.getClass();
                String action;
                if (this.on) {
                    action = "hide";
                } else {
                    action = "unhide";
                }

                StringBuilder builder = androidx.activity.result.StringJoins.builder("pm ", action, " ");
                String pkg = this.data;
                String command = builder.append(quote(pkg)).toString();
                Log.e("隐藏/解除", command);
                String message = androidx.activity.result.PermissionUtils.runCommand(command).getOutput();
                // Success here needs "new hidden state"; "known package" also matches "Unknown
                // package".
                if (!message.contains("Failure") && !message.contains("Error:") && message.contains("new hidden state")) {
                    message = "设置成功";
                } else if (message.contains("known package")) {
                    message = "此应用不存在";
                } else if (!message.contains("not found") && !message.contains("known command")) {
                    if (!message.contains("android.permission.MANAGE_USERS") && !message.contains("Neither user 2000") && !message.contains("Permission") && !message.contains("Killed")) {
                        if (message.contains("pm by system default")) {
                            message = "此系统把pm命令禁用了";
                        } else if (message.contains("Shell cannot change component")) {
                            message = "此系统无法隐藏应用";
                        }
                    } else {
                        message = "无权限，此功能需要root权限";
                    }
                } else {
                    message = "命令不存在，无法使用此功能";
                }

                if (message.equals("设置成功")) {
                    shell.sendMessage(100, message);
                } else {
                    shell.sendMessage(101, message);
                }
        }

    }

    /**
     * Wraps value in single quotes and turns each embedded ' into '\'' (close, escaped quote,
     * reopen), so the shell sees one literal argument; a'b becomes 'a'\''b'.
     */
    private static String quote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

}
