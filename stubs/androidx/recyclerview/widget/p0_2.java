// Stand-in for ItemTouchHelper's recover animation under its minified name (as the callers use it): the animator and
// the row it moves back.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class p0_2 {
    public ValueAnimator g;
    public RecyclerView.ViewHolder e;
}
