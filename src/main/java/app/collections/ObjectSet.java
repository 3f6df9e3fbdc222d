/*
 * Base for mutable sets whose final size() forwards to the subclass's getCount().
 */
package app.collections;

import java.util.AbstractSet;
import java.util.Set;

import kotlin.jvm.internal.markers.KMutableSet;

public abstract class ObjectSet extends AbstractSet implements Set, KMutableSet {
    public abstract int getCount();

    @Override // java.util.AbstractCollection, java.util.Collection
    public final int size() {
        return getCount();
    }
}
