package app.adb;

/**
 * Abstract, so it is never instantiated; it only carries the static instance field.
 */
public abstract class ServerHolder {
    /**
     * The one app-wide runtime state; App fills it in onCreate.
     */
    public static final AdbServer instance = new AdbServer();
}
