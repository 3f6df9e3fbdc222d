/*
 * Answers drag callbacks for either a bottom sheet (mode 0) or a side sheet (any other mode),
 * casting sheet to the matching behaviour in each method. Capture checks decide which child may be
 * grabbed, movement is forwarded to the behaviour, and on release a target state number is
 * computed from the view's position and the two release values and handed to the behaviour to
 * settle the view.
 */
package app.ui.sheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.h_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import coordinator.ViewBehavior;

import java.util.Iterator;

import archive.ZipEntryWriter;

public final class SheetDragCallback extends ZipEntryWriter {
    public final int mode;

    public final ViewBehavior sheet;

    public SheetDragCallback(ViewBehavior bSBehavior, int mode) {
        this.mode = mode;
        this.sheet = bSBehavior;
    }

    @Override
    public final boolean canCaptureView(int pointerId, View child) {
        switch(this.mode) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) sheet;
                // L of 1 refuses capture. Otherwise there is no capture while a0 is set, or while
                // L is 3, the pointer is Y and the view held by V can still scroll up, as
                // canScrollVertically(-1) tests upward scrolling.
                switch (behavior.L) {
                    case 1:
                        return false;
                    case 0:
                    case 2:
                    case 4:
                    default:
                        if (behavior.a0 || ((behavior.L == 3 && behavior.Y == pointerId) && behavior.V != null && behavior.V.get() != null ? ((View) behavior.V.get()).canScrollVertically(-1) : false)) {
                            return false;
                        }

                        System.currentTimeMillis();
                        // Otherwise only the child that U refers to can be captured.
                        return behavior.U != null && behavior.U.get() == child;
                }
            default:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                // The side sheet captures only when h is not 1 and child is the view p refers to.
                return sBehavior.h != 1 && (sBehavior.p != null && sBehavior.p.get() == child);
        }
    }

    @Override
    public final void onDragStateChanged(int i) {
        switch(this.mode) {
            case 0:
                // Drag state 1 moves the bottom sheet to C(1) only when K is set; the side sheet
                // does the same through r(1) when g is set.
                if (i == 1) {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
                    if (behavior.K) {
                        behavior.C(1);
                    }
                }
                break;
            default:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                if (i == 1 && sBehavior.g) {
                    sBehavior.r(1);
                }
        }
    }

    @Override
    public final void onViewMoved(View view, int i, int i2) {
        switch(this.mode) {
            case 0:
                ((BottomSheetBehavior) this.sheet).u(i2);
                break;
            default:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                ViewGroup.MarginLayoutParams marginLayoutParams;
                View container = (sBehavior.q != null && sBehavior.q.get() != null ?
                        (View) sBehavior.q.get() : null);

                // The container's margins are recomputed from the dragged view's left and right
                // edges and set back on it, since setLayoutParams is what lays it out again with
                // them.
                if (container != null && (marginLayoutParams = (ViewGroup.MarginLayoutParams) container
                        .getLayoutParams()) != null) {
                    sBehavior.a.h0(marginLayoutParams, view.getLeft(), view.getRight());
                    container.setLayoutParams(marginLayoutParams);
                }

                if (!sBehavior.u.isEmpty()) {
                    sBehavior.a.o(i);

                    // Fails with a NullPointerException as soon as a callback is registered
                    Iterator iterator = sBehavior.u.iterator();
                    if (iterator.hasNext()) {
                        h_2.discard(iterator.next());
                        throw null;
                    }
                }
        }
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        switch(this.mode) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
                // Target state starts at 6 and the branches below may override it before E settles
                // the view.
                byte byte1 = 6;
                // A negative f2 picks 3 when b is set, otherwise only when the top has reached E
                // or above.
                if (f2 < 0.0F) {
                    if (!behavior.b) {
                        int top = view.getTop();
                        System.currentTimeMillis();
                        if (top <= behavior.E) {
                            byte1 = 3;
                        }
                    } else {
                        byte1 = 3;
                    }
                } else if (behavior.I && behavior.D(view, f2)) {
                    if (Math.abs(f) < Math.abs(f2) && f2 > behavior.d) {
                        byte1 = 5;
                    } else if (view.getTop() <= (behavior.x() + behavior.T) / 2) {
                        if (behavior.b || Math.abs(view.getTop() - behavior.x()) < Math.abs(view.getTop() - behavior.E)) {
                            byte1 = 3;
                        }
                    } else {
                        byte1 = 5;
                    }
                } else if (f2 != 0.0F && !(Math.abs(f) > Math.abs(f2))) {
                    int top = view.getTop();
                    if (behavior.b
                            || Math.abs(top - behavior.E) >= Math.abs(top - behavior.G)) {
                        byte1 = 4;
                    }
                } else {
                    int top = view.getTop();
                    if (behavior.b) {
                        if (Math.abs(top -
                                behavior.D)
                                < Math.abs(top - behavior.G)) {
                            byte1 = 3;
                        } else {
                            byte1 = 4;
                        }
                    } else if (top < behavior.E) {
                        if (top < Math.abs(top - behavior.G)) {
                            byte1 = 3;
                        }
                    } else if (Math.abs(top -
                            behavior.E)
                            >= Math.abs(top - behavior.G)) {
                        byte1 = 4;
                    }
                }

                behavior.getClass();
                behavior.E(view, byte1, true);
                break;
            default:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                int targetState;
                // The side sheet picks 3 when a.R(f) holds; when a.e0 holds it picks 3 unless a.V
                // or a.U holds; when f is zero or not dominant it picks 3 if the left edge is
                // nearer a.E() than a.F(), else 5; a dominant f otherwise picks 5.
                if(!sBehavior.a.R(f)) {
                    if(sBehavior.a.e0(view, f)) {
                        if(!sBehavior.a.V(f, f2) && !sBehavior.a
                                .U(view)) {
                            targetState = 3;
                        } else {
                            targetState = 5;
                        }
                    } else if(f == 0.0F || !(Math.abs(f) > Math.abs(f2))) {
                        int left = view.getLeft();
                        if(Math.abs(left - sBehavior.a.E()) < Math.abs(left - sBehavior.a
                                .F())) {
                            targetState = 3;
                        } else {
                            targetState = 5;
                        }
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 3;
                }

                sBehavior.t(view, targetState, true);
        }
    }

    @Override
    public int getMaxOffset() {
        switch(mode) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheet;
                return behavior.I ? behavior.T : behavior.G;
            default:
                return super.getMaxOffset();
        }
    }

    @Override
    public final int clampViewPositionHorizontal(int i, View view) {
        switch(this.mode) {
            case 0:
                // Returning the current left means the proposed horizontal position i plays no
                // part for a bottom sheet.
                return view.getLeft();
            default:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                return com.bumptech.glide.d_2.i(i, sBehavior.a.I(), sBehavior.a.H());
        }
    }

    @Override
    public final int clampViewPositionVertical(int i, View view) {
        switch(this.mode) {
            case 0:
                return com.bumptech.glide.d_2.i(i,
                        ((BottomSheetBehavior) this.sheet)
                                .x(),
                        this
                                .getMaxOffset());
            default:
                return view.getTop();
        }
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        switch(this.mode) {
            // Only mode 1 reports l plus o; mode 0 and any mode above 1 use the inherited range,
            // even though other methods treat those higher modes as side sheets.
            case 1:
                SideSheetBehavior sBehavior = (SideSheetBehavior) this.sheet;
                return sBehavior.l + sBehavior.o;
            default:
                return super.getViewHorizontalDragRange(view);
        }
    }
}
