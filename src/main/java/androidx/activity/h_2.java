package androidx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ItemDelegate;
import app.devicelist.AppMenuAdapter;
import app.devicelist.ListItem;

import java.util.List;

/**
 * Static helpers shared by many classes: string joins, the focus zoom of list items, menu rows,
 * the default hooks of the list delegates and the final view state of a fragment operation.
 */
public final class h_2 {
    /**
     * No instances; every member is static.
     */
    private h_2() {
    }

    /** Appends a and b to the builder and returns the whole text. */
    public static String appendAll(StringBuilder builder, String a, String b) {
        // Text already in the builder is kept, and the builder itself is changed. For example,
        // builder "x" with a "y" and b "z" gives "xyz".
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** Animates the view's scale to (scaleX, scaleY) over duration ms, as focus moves on and off it. */
    public static void p(View view, float scaleX, float scaleY, long duration) {
        // animate() returns the view's single animator, so a new call takes over a scale animation
        // still running. A focus change mid-zoom starts from the current size.
        view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration).start();
    }

    /** Adds a menu row with this label and checked state. */
    public static void r(String label, boolean checked, AppMenuAdapter adapter) {
        adapter.add(new ListItem(label, checked));
    }

    /** The payload bind of a delegate: payloads are not used, the row is bound in full. */
    public static void a(ItemDelegate delegate, RecyclerView.ViewHolder holder, int position, Object item, List payloads) {
        // Partial updates therefore cost a full rebind of the row.
        delegate.onBind(holder, position, item);
    }

    /** The default attach/recycle hook of a delegate: nothing to do. */
    public static void b(RecyclerView.ViewHolder holder) {
    }

    /**
     * Puts the view in the final state of a fragment operation: 1 removed from its parent, 2
     * visible, 3 gone, 4 invisible.
     */
    public static void applyViewState(int state, View view) {
        // Any other state leaves the view untouched.
        switch (state) {
            case 1: {
                ViewParent parent = view.getParent();
                // A view without a ViewGroup parent is left as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                return;
            }
            case 2:
                view.setVisibility(View.VISIBLE);
                return;
            case 3:
                view.setVisibility(View.GONE);
                return;
            case 4:
                view.setVisibility(View.INVISIBLE);
                return;
        }
    }

    /** Takes an auto-migration spec; the database declares none, so nothing is done. */
    public static void discard(Object spec) {
    }
}
