// Stand-in for ViewCompat's API 16 helpers under the name the callers use; they call the real ViewCompat.
package k0;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class g0_2 {
    private g0_2() {
    }

    public static boolean b(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void q(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
