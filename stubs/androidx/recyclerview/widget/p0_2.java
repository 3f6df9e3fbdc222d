// Stand-in for ItemTouchHelper's recover animation under the name the callers use: the animator and
// the row it moves back.
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;

public class p0_2 {
    public ValueAnimator g;
    public RecyclerView.ViewHolder e;
}
