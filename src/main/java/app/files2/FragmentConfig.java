/*
 * Holds a FileManagerFragment together with an isRestore flag and has no logic.
 */
package app.files2;

public final class FragmentConfig {
    public final FileManagerFragment browser;
    public final boolean isRestore;

    public FragmentConfig(FileManagerFragment browser, boolean isRestore) {
        this.browser = browser;
        this.isRestore = isRestore;
    }
}
