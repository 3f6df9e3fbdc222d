// Stand-in for appcompat's AppCompatDrawableManager: the shared instance (a()), its resource manager
// (field a: default tint lists and drawables of resources) and the tinting of a drawable (e).
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class s_2 {
    private static s_2 instance;

    public final Manager a = new Manager();

    /** Stand-in for ResourceManagerInternal. */
    public static final class Manager {
        /**
         * The default tint of a drawable resource. Only appcompat's own drawables have one, and
         * this program uses none of them, so there is none.
         */
        public ColorStateList i(Context context, int resId) {
            return null;
        }

        /** The drawable of a resource; no default tint applies (see i). */
        public Drawable getDrawable(Context context, int resId, boolean failIfNotKnown) {
            return context.getDrawable(resId);
        }
    }

    public static synchronized s_2 a() {
        if (instance == null) {
            instance = new s_2();
        }
        return instance;
    }

    /** Tints the drawable with the tint's color for the state, or clears the tint if it has none. */
    public static void e(Drawable drawable, k3 tint, int[] state) {
        // Appcompat mutates the drawable first and reuses cached colour filters; this stub does
        // neither.
        if (tint.d || tint.c) {
            ColorStateList list = tint.d ? tint.a : null;
            PorterDuff.Mode mode = tint.c ? tint.b : PorterDuff.Mode.SRC_IN;
            drawable.setColorFilter(list == null || mode == null ? null
                    : new PorterDuffColorFilter(list.getColorForState(state, 0), mode));
        } else {
            drawable.clearColorFilter();
        }
        if (Build.VERSION.SDK_INT <= 23) {
            drawable.invalidateSelf();
        }
    }
}
