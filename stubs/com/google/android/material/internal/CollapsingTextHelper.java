// Stand-in for material's CollapsingTextHelper under the member name the callers use: how far a text field's hint has
// moved from inside the field (0) to its label position (1).
package com.google.android.material.internal;

import android.view.View;

public final class CollapsingTextHelper {
    private final View view;
    private float fraction;

    public CollapsingTextHelper(View view) {
        this.view = view;
    }

    /** Sets the expansion fraction, clamped to 0..1, and redraws the view. */
    public void l(float fraction) {
        float clamped = Math.max(0f, Math.min(1f, fraction));
        if (clamped != this.fraction) {
            this.fraction = clamped;
            view.invalidate();
        }
    }
}
