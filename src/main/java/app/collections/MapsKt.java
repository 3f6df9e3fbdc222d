/*
 * Turns lists of pairs into maps, sizing hash maps so the expected entries fit without a rehash.
 * toMap uses mapCapacity for two or more pairs and keeps insertion order.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import intrinsics.Preconditions;
import kotlin.Pair;

public abstract class MapsKt extends android.support.v4.media.session.a_2 {
    // Initial capacity that holds the expected size at a load factor of 0.75.
    public static int mapCapacity(int expectedSize) {
        // Negative sizes are returned unchanged.
        if (expectedSize < 0) {
            return expectedSize;
        }
        if (expectedSize < 3) {
            // Small sizes just add one; e.g. 2 gives 3.
            return expectedSize + 1;
        }
        // E.g. 12 gives 12 / 0.75 + 1 = 17; from 2^30 on, the result would pass the int range, so
        // the largest int is used.
        if (expectedSize < 1073741824) {
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList arrayList) {
        Map singletonMap;
        Map emptyMap = kotlin.collections.MapsKt.emptyMap();
        int size = arrayList.size();
        if (size != 0) {
            if (size != 1) {
                LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(arrayList.size()));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair) it.next();
                    // A repeated key overwrites the earlier value but keeps the key's first
                    // position.
                    linkedHashMap.put(pair.getFirst(), pair.getSecond());
                }
                return linkedHashMap;
            }
            // A single pair becomes an immutable singleton map; an empty list gives the shared
            // empty map.
            Pair pair2 = (Pair) arrayList.get(0);
            Preconditions.checkNotNullParameter("pair", pair2);
            singletonMap = Collections.singletonMap(pair2.getFirst(), pair2.getSecond());
            Preconditions.checkNotNullExpressionValue("singletonMap(...)", singletonMap);
        } else {
            singletonMap = emptyMap;
        }
        return singletonMap;
    }
}
