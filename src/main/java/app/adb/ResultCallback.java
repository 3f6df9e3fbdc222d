package app.adb;

/**
 * Receives an ADB command result, or the outcome of a connection attempt, on the main thread.
 */
public interface ResultCallback {
    /**
     * When there was no connection, result.message holds "未连接".
     */
    void onResult(CommandResult result);
}
