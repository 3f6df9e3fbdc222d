package app.adb;

/**
 * Abstract, so it is never instantiated; it only carries the static instance field.
 */
public abstract class UriHelperHolder {
    /**
     * The saved document-tree URI of each storage volume; App loads it in onCreate.
     */
    public static final StorageUriStore instance = new StorageUriStore();
}
