package app.adb;

import conn.SingleHolder;

/**
 * Abstract, so it is never instantiated; it only carries the static connection field.
 */
public abstract class AdbHolder {
    /**
     * The one ADB connection to this device.
     */
    public static final SingleHolder connection = new SingleHolder();
}
