// Stand-in for an androidx window helper (as the callers name it): the display cutout mode of a window.
package display;

import android.os.Build;
import android.view.WindowManager;

public final class WindowParamsHelper {
    private WindowParamsHelper() {
    }

    /** Lets the window lay out into the cutout along the short edges (API 28+; nothing to do before). */
    public static void applyDisplayCutout(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= 28) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
