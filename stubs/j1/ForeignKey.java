// Stand-in for Room's TableInfo.ForeignKey: a foreign key of a table.
package j1;

import java.util.List;
import java.util.Objects;

public final class ForeignKey {
    public final String referenceTable;
    public final String onDelete;
    public final String onUpdate;
    public final List<?> columnNames;
    public final List<?> referenceColumnNames;

    public ForeignKey(String referenceTable, String onDelete, String onUpdate, List columnNames, List referenceColumnNames) {
        this.referenceTable = referenceTable;
        this.onDelete = onDelete;
        this.onUpdate = onUpdate;
        this.columnNames = columnNames;
        this.referenceColumnNames = referenceColumnNames;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ForeignKey)) {
            return false;
        }
        ForeignKey other = (ForeignKey) o;
        return Objects.equals(referenceTable, other.referenceTable) && Objects.equals(onDelete, other.onDelete) && Objects.equals(onUpdate, other.onUpdate) && Objects.equals(columnNames, other.columnNames) && Objects.equals(referenceColumnNames, other.referenceColumnNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(referenceTable, onDelete, onUpdate, columnNames, referenceColumnNames);
    }

    @Override
    public String toString() {
        return "ForeignKey{referenceTable='" + referenceTable + "', onDelete='" + onDelete + "', onUpdate='" + onUpdate + "', columnNames=" + columnNames + ", referenceColumnNames=" + referenceColumnNames + '}';
    }
}
