package app.adb;

import com.hjq.toast.Toaster;

/**
 * Toasts from any thread, through Toaster. The plain, success, error, warning and info variants
 * show the message the same way; the flag asks for the long duration.
 */
public final class ToastUtils {
    /**
     * The only object; callers need it for the instance methods hide and refresh.
     */
    public static final ToastUtils instance = new ToastUtils();

    /**
     * Private, so instance is the only object.
     */
    private ToastUtils() {
    }

    public static void show(String message) {
        show(message, false);
    }

    /**
     * The one place that shows anything; every other variant forwards here.
     */
    public static void show(String message, boolean longDuration) {
        if (longDuration) {
            Toaster.showLong(message);
        } else {
            Toaster.show(message);
        }
    }

    public static void showSuccess(String message) {
        show(message, false);
    }

    public static void showSuccess(String message, boolean longDuration) {
        show(message, longDuration);
    }

    public static void showError(String message) {
        show(message, false);
    }

    public static void showError(String message, boolean longDuration) {
        show(message, longDuration);
    }

    public static void warn(String message) {
        show(message, false);
    }

    public static void warn(String message, boolean longDuration) {
        show(message, longDuration);
    }

    public static void showInfo(String message) {
        show(message, false);
    }

    public static void showInfo(String message, boolean longDuration) {
        show(message, longDuration);
    }

    /** Called after an app-list change; a toast needs no clean-up then, so nothing is done. */
    public void hide() {
    }

    /** Called after the app list loaded; nothing is shown for it, so nothing is done. */
    public void refresh() {
    }
}
