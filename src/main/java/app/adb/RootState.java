package app.adb;

import android.os.Environment;

import java.io.File;

/**
 * Storage and root state (AppUtils.rootState): the internal-storage root, whether a su binary was
 * found, and whether root was refused.
 */
public final class RootState {
    /** A su binary exists; HomeStartupTask clears it when none of the known su files is there. */
    public boolean granted = true;
    /** Root was asked for and refused ("root：未授权" in the home status line). */
    public boolean rootDenied;

    public RootState() {
    }

    /** The internal-storage root, "" when there is none that can be read. */
    public String getRootPath() {
        try {
            File root = Environment.getExternalStorageDirectory();
            // A missing root, one that is not a folder, or an unreadable one all give "". It is
            // checked anew on each call, so the answer can change at runtime.
            if (root != null && root.isDirectory() && root.canRead()) {
                return root.getPath();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
