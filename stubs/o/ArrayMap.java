// Stand-in for androidx.collection.ArrayMap: a plain hash map serves.
package o;

import java.util.HashMap;

public class ArrayMap extends HashMap<Object, Object> {
}
