/*
 * Holds one static raw HashMap shared by every user in the process.
 */
package app.adb;

import java.util.HashMap;

public abstract class CacheHolder {
    public static final HashMap cache = new HashMap();
}
