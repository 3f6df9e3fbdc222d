// Stand-in for ConstraintSet.Constraint: the view id (a) and the attributes read for it, kept raw per
// part (b property set, c motion, d layout, e transform) plus its custom attributes (f). The layout
// also notes a guideline (a) and a helper type (h0, 1 for a barrier).
package v;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class Constraint {
    public static class Part {
        public final HashMap<String, String> values = new HashMap<>();

        public void a(Context context, AttributeSet attrs) {
            readInto(attrs, values);
        }
    }

    public static final class Layout extends Part {
        public boolean a;
        public int h0;
    }

    public int a = -1;
    public final Part b = new Part();
    public final Part c = new Part();
    public final Layout d = new Layout();
    public final Part e = new Part();
    public final HashMap f = new HashMap();

    /** Puts every attribute's name and raw value into values. */
    static void readInto(AttributeSet attrs, HashMap<String, String> values) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
        }
    }
}
