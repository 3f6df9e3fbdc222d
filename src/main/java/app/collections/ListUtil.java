/*
 * List conversions: an index lookup that tolerates bad indexes, a copy of any collection into a
 * new ArrayList, and toList for any Iterable. toList picks the result by element count: the shared
 * EmptyList for zero, a singleton list for one, and a new ArrayList for more.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import intrinsics.Preconditions;
import kotlin.collections.EmptyList;

public abstract class ListUtil extends CollectionUtil {
    public static <T> T get(int index, List<T> list) {
        Preconditions.checkNotNullParameter("<this>", list);
        // Out-of-range indexes, including negatives, give null rather than an exception, just as a
        // stored null element does.
        if (index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static List toList(Iterable iterable) {
        ArrayList arrayList;
        Preconditions.checkNotNullParameter("<this>", iterable);
        boolean isCollection = iterable instanceof Collection;
        List emptyList = EmptyList.INSTANCE;
        if (isCollection) {
            Collection collection = (Collection) iterable;
            int size = collection.size();
            // A Collection's size is known up front, so zero or one element needs no copy; e.g. a
            // one-element set yields a singleton list of its only element.
            if (size != 0) {
                if (size != 1) {
                    return toArrayList(collection);
                }
                return Collections.singletonList(iterable instanceof List ? ((List) iterable).get(0) : iterable.iterator().next());
            }
            return emptyList;
        }
        if (isCollection) {
            arrayList = toArrayList((Collection) iterable);
        } else {
            // Plain Iterables are drained into a new list first, then shaped by the same size
            // rules.
            arrayList = new ArrayList();
            Preconditions.checkNotNullParameter("<this>", iterable);
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
        }
        int size2 = arrayList.size();
        if (size2 != 0) {
            if (size2 == 1) {
                return Collections.singletonList(arrayList.get(0));
            }
            return arrayList;
        }
        return emptyList;
    }

    public static ArrayList toArrayList(Collection collection) {
        Preconditions.checkNotNullParameter("<this>", collection);
        // A new list holding the same elements, so later changes to the source collection don't
        // affect it.
        return new ArrayList(collection);
    }
}
