// Stand-in for ConstraintLayoutStates' State.Variant: the raw attributes of a Variant element (its
// size region and the id of the constraint set it selects).
package v;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.util.HashMap;

public final class g {
    public final HashMap<String, String> attributes = new HashMap<>();

    public g(Context context, XmlResourceParser parser) {
        i_2.readInto(parser, attributes);
    }
}
