/*
 * Callback that receives the ShellResult of a finished command.
 */
package app.adb;

public interface CommandCallback {
    void onResult(ShellResult result);
}
