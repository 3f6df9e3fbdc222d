// Stand-in for util.ThreadUtils, an image-loading library's thread check: assertMainThread throws
// off the main thread.
package util;

import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
