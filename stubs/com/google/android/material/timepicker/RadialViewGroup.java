// Stand-in for material's time picker RadialViewGroup under the name the callers use: lays its children out evenly on a
// circle around its centre.
package com.google.android.material.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class RadialViewGroup extends FrameLayout {
    /** Circle radius (px). */
    public int radius;

    public RadialViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Children sit at the centre; k() moves them out onto the circle. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        ((LayoutParams) child.getLayoutParams()).gravity = Gravity.CENTER;
    }

    /** Places the visible children at equal angles on the circle, the first at the top. */
    public void k() {
        int count = 0;
        for (int c = 0; c < getChildCount(); c++) {
            if (getChildAt(c).getVisibility() != View.GONE) {
                count++;
            }
        }
        float step = count == 0 ? 0 : 360f / count;
        int n = 0;
        for (int c = 0; c < getChildCount(); c++) {
            View child = getChildAt(c);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            double angle = Math.toRadians(n++ * step - 90);
            child.setTranslationX((float) (radius * Math.cos(angle)));
            child.setTranslationY((float) (radius * Math.sin(angle)));
        }
    }
}
