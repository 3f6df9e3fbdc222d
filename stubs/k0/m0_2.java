// Stand-in for ViewCompat's background-tint helpers under the name the callers use; they call the real
// ViewCompat.
package k0;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class m0_2 {
    private m0_2() {
    }

    public static void r(View view, PorterDuff.Mode mode) {
        ViewCompat.setBackgroundTintMode(view, mode);
    }

    public static ColorStateList g(View view) {
        return ViewCompat.getBackgroundTintList(view);
    }

    public static PorterDuff.Mode h(View view) {
        return ViewCompat.getBackgroundTintMode(view);
    }
}
