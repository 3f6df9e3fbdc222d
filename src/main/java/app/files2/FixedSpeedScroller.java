/*
 * Scroller that runs every scroll for one configurable duration: both startScroll overloads pass
 * the duration field to the superclass in place of any requested length.
 */
package app.files2;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

public final class FixedSpeedScroller extends Scroller {
    /**
     * Read on each startScroll call, so a change affects the next scroll, not one already running.
     */
    public int duration = 0;

    public FixedSpeedScroller(Context context, AccelerateInterpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    // The requested duration is ignored in favour of the configured one
    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
