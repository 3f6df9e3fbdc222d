// Stand-in for androidx ViewCompat under the name the callers use: each helper calls the real ViewCompat.
package k0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public final class x0_2 {
    /** ViewCompat's per-view animator map. */
    public static final WeakHashMap a = new WeakHashMap();

    private x0_2() {
    }

    public static f2_2 q(View view, f2_2 insets) {
        return new f2_2(ViewCompat.onApplyWindowInsets(view, insets.a.insets));
    }

    public static f2_2 b(View view, f2_2 insets) {
        return new f2_2(ViewCompat.dispatchApplyWindowInsets(view, insets.a.insets));
    }

    public static boolean l(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }

    public static void o(int dx, View view) {
        ViewCompat.offsetLeftAndRight(view, dx);
    }

    public static void p(int dy, View view) {
        ViewCompat.offsetTopAndBottom(view, dy);
    }

    public static void w(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray values, int defStyleAttr) {
        // ViewCompat takes a default style resource; this stub always passes 0.
        ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, values, defStyleAttr, 0);
    }

    public static void A(View view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }
}
