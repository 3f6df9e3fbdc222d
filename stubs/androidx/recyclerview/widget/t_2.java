// Stand-in for androidx DividerItemDecoration under the name the callers use: the real one, vertical.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class t_2 extends DividerItemDecoration {
    public t_2(Context context) {
        super(context, VERTICAL);
    }

    /** Sets the divider drawable. */
    public void a(Drawable drawable) {
        setDrawable(drawable);
    }
}
