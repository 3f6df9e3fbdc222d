// Stand-in for Room's TableInfo: a table's columns, foreign keys and indices, compared to check that
// the database on disk matches the schema the program expects.
package j1;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class TableInfo {
    public final Map<?, ?> columns;
    public final Set<?> foreignKeys;
    /** Null when the indices could not be read; then they are not compared. */
    public final Set<?> indices;

    public TableInfo(Map columns, Set foreignKeys, Set indices) {
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TableInfo)) {
            return false;
        }
        TableInfo other = (TableInfo) o;
        // Room's TableInfo also holds the table name and compares it; this stub has no name.
        if (!Objects.equals(columns, other.columns) || !Objects.equals(foreignKeys, other.foreignKeys)) {
            return false;
        }
        if (indices == null || other.indices == null) {
            return true;
        }
        return indices.equals(other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(columns, foreignKeys);
    }

    @Override
    public String toString() {
        return "TableInfo{columns=" + columns + ", foreignKeys=" + foreignKeys + ", indices=" + indices + '}';
    }
}
