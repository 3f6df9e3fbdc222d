/*
 * Index of a list's last element, which is -1 for an empty list.
 */
package app.collections;

import java.util.List;

import archive.ZipEntryWriter;
import intrinsics.Preconditions;

public abstract class ListsKt extends ZipEntryWriter {
    public static int getLastIndex(List list) {
        Preconditions.checkNotNullParameter("<this>", list);
        return list.size() - 1;
    }
}
