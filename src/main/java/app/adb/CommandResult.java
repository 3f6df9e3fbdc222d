package app.adb;

import java.util.ArrayList;

/**
 * Result of one command sent over the ADB connection.
 */
public final class CommandResult {
    /**
     * Starts at 0, with lines and message empty rather than null.
     */
    public int code;
    /** Output lines, stdout and stderr as the device's shell wrote them. */
    public ArrayList<String> lines = new ArrayList<>();
    /** Status text: "" when the command ran; holds "未连接" when there was no connection. */
    public String message = "";
}
