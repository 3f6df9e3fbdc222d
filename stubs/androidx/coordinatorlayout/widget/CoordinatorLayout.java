// Stand-in for androidx CoordinatorLayout with the fields the callers write (only dead code reaches it,
// app.filecache.ActionDispatcher's insets listener): a FrameLayout holding the last window insets (n) and whether the
// status-bar background is drawn (o).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The real CoordinatorLayout extends ViewGroup, not FrameLayout.
 */
public class CoordinatorLayout extends FrameLayout {
    public k0.f2_2 n;
    public boolean o;

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
