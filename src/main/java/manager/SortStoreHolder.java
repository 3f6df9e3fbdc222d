package manager;

import app.adb.ApkCacheFile;

/**
 * Holds only the static instance; being abstract, it is never instantiated itself.
 */
public abstract class SortStoreHolder {
    /**
     * The saved order of the home app grid (appList.json); App initialises it in onCreate.
     */
    public static final ApkCacheFile instance = new ApkCacheFile();
}
