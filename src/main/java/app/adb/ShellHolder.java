/*
 * Keeps one shared PermissionUtils instance that shell tasks can reuse.
 */
package app.adb;

public abstract class ShellHolder {
    public static final androidx.activity.result.PermissionUtils shell = new androidx.activity.result.PermissionUtils(14);
}
