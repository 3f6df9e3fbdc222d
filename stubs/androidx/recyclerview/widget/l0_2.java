// Stand-in for an interpolator of androidx recyclerview (as the callers use it); kind 3 is RecyclerView's
// quintic ease-out.
package androidx.recyclerview.widget;

import android.animation.TimeInterpolator;

public class l0_2 implements TimeInterpolator {
    private final int kind;

    public l0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        if (kind == 3) return RecyclerView.sQuinticInterpolator.getInterpolation(input);
        return input;
    }
}
