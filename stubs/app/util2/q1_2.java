// Stand-in for appcompat's DrawableUtils.parseTintMode: the PorterDuff mode of a tintMode attribute.
package app.util2;

import android.graphics.PorterDuff;

public final class q1_2 {
    private q1_2() {
    }

    public static PorterDuff.Mode b(int value, PorterDuff.Mode defaultMode) {
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
