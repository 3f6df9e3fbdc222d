// Stand-in for material's TextInputLayout under the member names the callers use: a vertical layout holding the input
// frame, with a floating hint.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.internal.CollapsingTextHelper;

public class TextInputLayout extends LinearLayout {
    /** The frame the edit text sits in. */
    public final FrameLayout d;
    /** The floating hint. */
    public final CollapsingTextHelper u0;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        d = new FrameLayout(context);
        addView(d, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        u0 = new CollapsingTextHelper(this);
    }
}
