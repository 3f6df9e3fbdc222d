// Stand-in for ConstraintLayout's ConstraintSet: the constraints by view id (c). d reads a constraint
// element; the raw attributes are kept, so an override (ConstraintOverride) records the same.
package v;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class n_2 {
    public final HashMap c = new HashMap();

    public static Constraint d(Context context, AttributeSet attrs, boolean override) {
        Constraint constraint = new Constraint();
        constraint.a = attrs.getIdAttributeResourceValue(-1);
        // Fills only d, unlike ConstraintSet.
        constraint.d.a(context, attrs);
        return constraint;
    }
}
