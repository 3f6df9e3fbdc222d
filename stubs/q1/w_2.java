// Stand-in for the transition library's overlay view group (ViewOverlayApi14.OverlayViewGroup): a
// child of the host that holds the views and drawables put in the overlay.
package q1;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class w_2 extends ViewGroup {
    /** The host the overlay covers. */
    public ViewGroup a;
    /** The view that asked for the overlay. */
    public View b;
    /** Drawables in the overlay. */
    public ArrayList c = null;
    /** The overlay object that manages this group. */
    public Object d;
    /** Set once the group has been removed from its host. */
    public boolean e;

    public w_2(Context context, ViewGroup host, View requestingView, Object overlay) {
        super(context);
        this.a = host;
        this.b = requestingView;
        setRight(host.getWidth());
        setBottom(host.getHeight());
        host.addView(this);
        this.d = overlay;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
