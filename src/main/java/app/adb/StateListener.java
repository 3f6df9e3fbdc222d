/*
 * Listener told an operation's type and whether it succeeded.
 */
package app.adb;

public interface StateListener {
    void notifyState(String type, boolean success);
}
