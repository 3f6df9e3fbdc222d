// Stand-in for ConstraintLayoutStates' State.Variant: the raw attributes of a Variant element (its
// size region and the id of the constraint set it selects).
package v;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;

public final class Variant {
    public final HashMap<String, String> attributes = new HashMap<>();

    public Variant(Context context, XmlResourceParser parser) {
        Constraint.readInto(parser, attributes);
    }
}
