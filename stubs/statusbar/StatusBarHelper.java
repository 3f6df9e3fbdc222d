// Stand-in for an androidx window helper (as the callers name it): transparent system bars.
package statusbar;

import android.graphics.Color;
import android.view.Window;

public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void styleStatusBar(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void styleNavigationBar(Window window) {
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
