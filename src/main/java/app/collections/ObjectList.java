/*
 * Base for mutable lists whose subclasses supply the element count and index removal; size() and
 * remove(int) are final and forward to getCount() and removeAt().
 */
package app.collections;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class ObjectList extends AbstractList implements List, KMutableList {
    @Override // java.util.List
    public final Object remove(int index) {
        return removeAt(index);
    }

    public abstract int getCount();

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return getCount();
    }

    public abstract Object removeAt(int index);
}
