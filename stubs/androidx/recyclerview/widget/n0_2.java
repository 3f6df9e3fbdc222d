// Stand-in for ItemTouchHelper's gesture listener under the name the callers use: a long press on a
// row starts dragging it through the real helper.
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class n0_2 extends GestureDetector.SimpleOnGestureListener {
    private final r0_2 helper;
    /** false = stop reacting to long presses. */
    public boolean a = true;

    public n0_2(r0_2 helper) {
        this.helper = helper;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!a || helper.r == null) return;
        View child = helper.findChildView(e);
        if (child == null) return;
        RecyclerView.ViewHolder holder = helper.r.getChildViewHolder(child);
        // No active-pointer check, unlike ItemTouchHelper's own listener.
        if (holder != null && helper.m.isLongPressDragEnabled()) helper.startDrag(holder);
    }
}
