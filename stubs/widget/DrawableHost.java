// Stand-in for a material view helper (as the callers name it): holds a drawable whose running state
// animation a posted task ends (androidx.activity.TaskRunnable kind 11 calls jumpToCurrentState).
package widget;

import android.graphics.drawable.Drawable;

public class DrawableHost {
    public final Drawable drawable;

    public DrawableHost(Drawable drawable) {
        this.drawable = drawable;
    }
}
