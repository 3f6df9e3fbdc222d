// Stand-in for material's BottomSheetBehavior under the member names the callers use. No coordinator dispatches layout
// or touch to it, so the offsets are whatever its owner sets and settling moves the sheet straight to its target.
package com.google.android.material.bottomsheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;

import app.ui.sheet.AnimatorUpdateHandler;
import coordinator.ViewBehavior;
import shape.ShapeBackgroundDrawable;

public class BottomSheetBehavior extends ViewBehavior {
    /** State: 1 dragging, 2 settling, 3 expanded, 4 collapsed, 5 hidden, 6 half expanded. */
    public int L = 4;
    /** A touch went down on the nested scrolling child. */
    public boolean a0;
    /** The pointer of that touch. */
    public int Y = -1;
    /** The sheet view and its nested scrolling child. */
    public WeakReference<View> U;
    public WeakReference<View> V;
    /** draggable, fitToContents, hideable, skipCollapsed. */
    public boolean K = true;
    public boolean b = true;
    public boolean I;
    public boolean J;
    /** Peek height (px). */
    public int e;
    /** Downward fling speed (px/s) above which a release hides the sheet. */
    public int d = 500;
    /** Tops of the sheet: fit-to-contents expanded, half expanded, collapsed; and the parent's height. */
    public int D;
    public int E;
    public int G;
    public int T;
    /** The sheet's background, whose corners flatten when the sheet is expanded; or null. */
    public ShapeBackgroundDrawable i;

    /** setState: settles the sheet to the state (after a pending layout). */
    public void B(int state) {
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        if (!I && state == 5) {
            return;
        }
        int target = state == 6 && b && E <= D ? 3 : state;
        View sheet = U == null ? null : U.get();
        if (sheet == null) {
            C(state);
            return;
        }
        ViewParent parent = sheet.getParent();
        if (parent != null && parent.isLayoutRequested() && sheet.isAttachedToWindow()) {
            sheet.post(() -> E(sheet, target, false));
        } else {
            E(sheet, target, false);
        }
    }

    /** Records the state; the background's corners round off again when the sheet leaves the expanded state. */
    public void C(int state) {
        if (L == state) {
            return;
        }
        // Material also tells its sheet callbacks of the new state here; this stub has no
        // callbacks to tell.
        L = state;
        if (i != null && state != 1 && state != 2) {
            float fraction = state == 3 ? 0f : 1f;
            if (i.state.fraction != fraction) {
                ValueAnimator animator = ValueAnimator.ofFloat(i.state.fraction, fraction);
                animator.addUpdateListener(new AnimatorUpdateHandler(0, this));
                animator.start();
            }
        }
    }

    /** shouldHide: whether a release at this downward speed carries the sheet past half its peek below collapsed. */
    public boolean D(View child, float yvel) {
        if (J) {
            return true;
        }
        if (child.getTop() < G || e <= 0) {
            return false;
        }
        float newTop = child.getTop() + yvel * 0.1f;
        return Math.abs(newTop - G) / (float) e > 0.5f;
    }

    /** Moves the sheet to the top of the state and records it. */
    public void E(View child, int state, boolean settleFromRelease) {
        int top;
        switch (state) {
            case 3:
                top = x();
                break;
            case 4:
                top = G;
                break;
            case 5:
                top = T;
                break;
            case 6:
                top = E;
                break;
            default:
                throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        child.offsetTopAndBottom(top - child.getTop());
        u(top);
        C(state);
    }

    /** Slide dispatch: this stand-in takes no slide callbacks, so a new top has no one to tell. */
    public void u(int top) {
    }

    /** The sheet's top when expanded: the fit-to-contents top, else the parent's top. */
    public int x() {
        // Material's expandedOffset and insets are left out, so without fitToContents the sheet
        // always expands to a top of 0.
        return b ? D : 0;
    }
}
