// Stand-in for material's right-edge side sheet delegate, as the callers name it: the edge geometry of a sheet
// that slides in from the right of its parent.
package com.google.android.material.sidesheet;

import android.view.View;
import android.view.ViewGroup;

public class SheetDelegate {
    private final SideSheetBehavior behavior;

    public SheetDelegate(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /** Left of the expanded sheet. */
    public int E() {
        return Math.max(0, F() - behavior.l - behavior.o);
    }

    /** Left of the hidden sheet: the parent's right edge. */
    public int F() {
        return behavior.parentWidth;
    }

    /** Largest left while dragging. */
    public int H() {
        return behavior.parentWidth;
    }

    /** Smallest left while dragging. */
    public int I() {
        return E();
    }

    /** A release moving left expands the sheet. */
    public boolean R(float xvel) {
        return xvel < 0;
    }

    /** A mostly horizontal fling faster than 500 px/s. */
    public boolean V(float xvel, float yvel) {
        return Math.abs(xvel) > Math.abs(yvel) && Math.abs(xvel) > 500;
    }

    /** Released nearer the hidden edge than the expanded one. */
    public boolean U(View child) {
        return child.getLeft() > (F() + E()) / 2;
    }

    /** Whether the release carries the sheet more than half its width out. */
    public boolean e0(View child, float xvel) {
        float newRight = child.getRight() + xvel * 0.1f;
        return Math.abs(newRight - behavior.parentWidth) > 0.5f * behavior.l;
    }

    /** Keeps the coplanar sibling's right margin against the sheet's left edge. */
    public void h0(ViewGroup.MarginLayoutParams params, int sheetLeft, int sheetRight) {
        if (sheetLeft <= behavior.parentWidth) {
            params.rightMargin = behavior.parentWidth - sheetLeft;
        }
    }

    /** Slide offset of a left: 0 hidden, 1 expanded. */
    public float o(int left) {
        float hidden = F();
        float width = hidden - E();
        return width == 0 ? 0 : (hidden - left) / width;
    }
}
