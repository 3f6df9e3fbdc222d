// Stand-in for ConstraintLayout's ConstraintAttribute.parse: a CustomAttribute or CustomMethod
// element's name (attributeName or methodName) and its raw value (the custom... attribute) go into
// the map.
package v;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public final class ConstraintAttribute {
    private ConstraintAttribute() {
    }

    public static void a(Context context, XmlPullParser parser, HashMap map) {
        String name = null;
        String value = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attribute = parser.getAttributeName(i);
            if ("attributeName".equals(attribute) || "methodName".equals(attribute)) {
                name = parser.getAttributeValue(i);
            } else if (attribute.startsWith("custom")) {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            map.put(name, value);
        }
    }
}
