// Stand-in for Room's TableInfo.Index: an index with its columns and their sort orders.
package j1;

import java.util.List;
import java.util.Objects;

public final class Index {
    public final String name;
    public final boolean unique;
    public final List<?> columns;
    public final List<?> orders;

    public Index(String name, boolean unique, List columns, List orders) {
        this.name = name;
        this.unique = unique;
        this.columns = columns;
        this.orders = orders;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Index)) {
            return false;
        }
        Index other = (Index) o;
        // Room treats any two index_-prefixed names as equal; this stub requires the names to
        // match exactly.
        return unique == other.unique && Objects.equals(name, other.name) && Objects.equals(columns, other.columns) && Objects.equals(orders, other.orders);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, unique, columns, orders);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + '}';
    }
}
