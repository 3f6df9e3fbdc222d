// Stand-in for k6.ListBuilder, Kotlin's list builder: a growable list that, once marked read-only
// (c_2), refuses changes (f checks). b is its length, a() its size, d the shared empty read-only
// list.
package k6;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

public final class ListBuilder extends AbstractList<Object> implements RandomAccess {
    public static final ListBuilder d = new ListBuilder(0);

    static {
        d.c_2 = true;
    }

    private Object[] items;
    public int b;
    public boolean c_2;

    public ListBuilder(int capacity) {
        items = new Object[capacity];
    }

    /** Throws when the list has been made read-only. */
    public void f() {
        if (c_2) {
            throw new UnsupportedOperationException();
        }
    }

    public int a() {
        return b;
    }

    @Override
    public int size() {
        return b;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= b) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + b);
        }
        return items[index];
    }

    /**
     * Only add is supported; set and remove throw even before the list is made read-only, unlike
     * Kotlin's ListBuilder.
     */
    @Override
    public boolean add(Object element) {
        f();
        if (b == items.length) {
            items = Arrays.copyOf(items, b * 2 + 1);
        }
        items[b++] = element;
        modCount++;
        return true;
    }
}
