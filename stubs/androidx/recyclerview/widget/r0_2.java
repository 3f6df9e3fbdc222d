// Stand-in for androidx ItemTouchHelper under the name the callers use: the real ItemTouchHelper,
// with the short-named fields the callers' attach code writes; its state is handed to the real helper before
// each call the RecyclerView makes.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;

public class r0_2 extends ItemTouchHelper {
    /** The attached list. */
    public RecyclerView r;
    /** The item-touch listener to add to the list. */
    public final h0_2 B;
    /** Recover animations (p0_2) started by the callers' code. */
    public final ArrayList p = new ArrayList();
    /** The callback (flags, moves). */
    public final Callback m;
    public View x;
    public int y = -1;
    public VelocityTracker t;
    /** Gesture listener (long press starts a drag). */
    public n0_2 A;
    /** The gesture detector object of the callers. */
    public Object z;
    /** Swipe escape velocity / max velocity. */
    public float f;
    public float g;
    /** Touch slop. */
    public int q;

    public r0_2(Callback callback) {
        super(callback);
        m = callback;
        B = new h0_2(this);
    }

    /** Hands the attached list and the gesture listener to the real helper. */
    void sync() {
        if (mRecyclerView != r) {
            mRecyclerView = r;
            mGestureDetector = null;
        }
        if (mGestureDetector == null && r != null && A != null) {
            mGestureDetector = new GestureDetectorCompat(r.getContext(), A);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        sync();
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        sync();
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        sync();
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        sync();
        super.onChildViewAttachedToWindow(view);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        sync();
        super.onChildViewDetachedFromWindow(view);
    }
}
