package androidx.recyclerview.widget;

import java.util.Comparator;

import app.devicelist.AppInfo;

/**
 * Sort orders of the app storage list, chosen by kind: 1 (the list's first order) and 3 by total
 * size, 4 by code size, 5 by data size. Largest first, as a storage ranking reads.
 */
public final class StorageComparator implements Comparator {
    public final int kind;

    public StorageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        AppInfo a = (AppInfo) o1;
        AppInfo b = (AppInfo) o2;
        switch (kind) {
            case 1:
            case 3:
                // b is compared before a for a largest-first order. Long.compare is used because
                // subtracting sizes could overflow an int.
                return Long.compare(b.totalSize, a.totalSize);
            case 4:
                return Long.compare(b.codeSize, a.codeSize);
            // Any kind other than 1, 3 and 4 sorts by data size.
            default:
                return Long.compare(b.dataSize, a.dataSize);
        }
    }
}
