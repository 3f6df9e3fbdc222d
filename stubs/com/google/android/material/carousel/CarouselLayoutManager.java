// Stand-in for the material carousel layout manager (only library code reaches it): a linear layout manager whose
// deferred refresh a() lays the list out again.
package com.google.android.material.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * This lays items out as a plain horizontal row; Material's carousel sizes and masks them by
 * keylines.
 */
public class CarouselLayoutManager extends LinearLayoutManager {
    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    /** Deferred refresh: lays the list out again. */
    public void a() {
        requestLayout();
    }
}
