// Stand-in for CoordinatorLayout.LayoutParams under the name the callers use: margins plus the
// behavior attached to the child.
package x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import coordinator.ViewBehavior;

public class d_2 extends ViewGroup.MarginLayoutParams {
    /** The child's behavior, or null. */
    public ViewBehavior a;

    public d_2(int width, int height) {
        super(width, height);
    }

    public d_2(Context context, AttributeSet attrs) {
        // This stub reads only margins from attrs, while CoordinatorLayout reads layout_behavior
        // and builds the behavior.
        super(context, attrs);
    }

    public d_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}
