// Stand-in for Room's TableInfo.Column: one column as declared in code (createdFrom 1) or read from
// the database (createdFrom 2). Types compare by SQLite affinity.
package j1;

import java.util.Locale;
import java.util.Objects;

public final class a_2 {
    public final String name;
    public final String type;
    public final boolean notNull;
    public final int primaryKeyPosition;
    public final String defaultValue;
    public final int createdFrom;
    public final int affinity;

    public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue, int createdFrom) {
        this.name = name;
        this.type = type;
        this.notNull = notNull;
        this.primaryKeyPosition = primaryKeyPosition;
        this.defaultValue = defaultValue;
        this.createdFrom = createdFrom;
        this.affinity = affinity(type);
    }

    /** SQLite's type affinity rules: 1 INTEGER, 2 TEXT, 3 BLOB, 4 REAL, 5 NUMERIC. */
    private static int affinity(String type) {
        if (type == null) {
            return 3;
        }
        String t = type.toUpperCase(Locale.US);
        if (t.contains("INT")) {
            return 1;
        }
        if (t.contains("CHAR") || t.contains("CLOB") || t.contains("TEXT")) {
            return 2;
        }
        if (t.contains("BLOB")) {
            return 3;
        }
        if (t.contains("REAL") || t.contains("FLOA") || t.contains("DOUB")) {
            return 4;
        }
        return 5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof a_2)) {
            return false;
        }
        a_2 other = (a_2) o;
        if (primaryKeyPosition != other.primaryKeyPosition || !name.equals(other.name) || notNull != other.notNull || affinity != other.affinity) {
            return false;
        }
        // Default values are compared only when both sides come from the same origin.
        if (createdFrom == other.createdFrom && !Objects.equals(defaultValue, other.defaultValue)) {
            return false;
        }
        // Room also checks an entity default against the database default, ignoring extra
        // parentheses; this stub does neither.
        return true;
    }

    @Override
    public int hashCode() {
        return ((name.hashCode() * 31 + affinity) * 31 + (notNull ? 1231 : 1237)) * 31 + primaryKeyPosition;
    }

    @Override
    public String toString() {
        return "Column{name='" + name + "', type='" + type + "', affinity='" + affinity + "', notNull=" + notNull + ", primaryKeyPosition=" + primaryKeyPosition + ", defaultValue='" + defaultValue + "'}";
    }
}
