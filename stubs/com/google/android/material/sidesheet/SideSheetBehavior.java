// Stand-in for material's SideSheetBehavior under the member names the callers use. No coordinator dispatches layout or
// touch to it, so its widths are whatever its owner sets, no drag helper is attached (i stays null) and settling moves
// the sheet straight to its edge.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

import coordinator.ViewBehavior;
import drag.DragHelper;

public class SideSheetBehavior extends ViewBehavior {
    /** State: 1 dragging, 2 settling, 3 expanded, 5 hidden. */
    public int h = 3;
    /** draggable. */
    public boolean g = true;
    /** The drag helper settling the sheet; null here. */
    public DragHelper i;
    /** Sheet width and inner margin (px). */
    public int l;
    public int o;
    /** Parent width (px). */
    public int parentWidth;
    /** The sheet and the sibling laid out beside it. */
    public WeakReference<View> p;
    public WeakReference<View> q;
    /** Sheet callbacks; none can be registered with this stand-in. */
    public final LinkedHashSet<Object> u = new LinkedHashSet<>();
    public final SheetDelegate a = new SheetDelegate(this);

    /** Records the state; a hidden sheet is made invisible. */
    public void r(int state) {
        if (h == state) {
            return;
        }
        // Material also tells each sheet callback of the new state; this stub never calls them.
        h = state;
        View sheet = p == null ? null : p.get();
        if (sheet != null) {
            int visibility = state == 5 ? View.INVISIBLE : View.VISIBLE;
            if (sheet.getVisibility() != visibility) {
                sheet.setVisibility(visibility);
            }
        }
    }

    /** Moves the sheet to the edge of the state (3 expanded, 5 hidden) and records it. */
    public void t(View child, int state, boolean settleFromRelease) {
        int left;
        if (state == 3) {
            left = a.E();
        } else if (state == 5) {
            left = a.F();
        } else {
            throw new IllegalArgumentException("Invalid state to get outer edge offset: " + state);
        }
        child.offsetLeftAndRight(left - child.getLeft());
        r(state);
    }
}
