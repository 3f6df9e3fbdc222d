/*
 * Orders FileItem entries either by name, ascending and case-insensitive, or by dateText
 * descending, as chosen by byName.
 */
package app.adb;

import app.devicelist.FileItem;

import java.util.Comparator;

public final class FileComparator implements Comparator {

    public final boolean byName;
    public final int id;


    public FileComparator(int id, boolean byName) {
        this.id = id;
        this.byName = byName;
    }

    // 按名称升序，或按日期降序
    @Override
    public final int compare(Object first, Object second) {
        int mode = this.id;
        FileItem left = (FileItem) first;
        FileItem right = (FileItem) second;
        switch (mode) {
            case 0: {
                if (this.byName) {
                    return left.name.compareToIgnoreCase(right.name);
                }

                // Swapping the operands reverses the order, so greater dateText strings sort
                // first; dates compare as text, not as parsed times.
                return right.dateText.compareToIgnoreCase(left.dateText);
            }
            default: {
                return this.byName ? left.name.compareToIgnoreCase(right.name) : right.dateText.compareToIgnoreCase(left.dateText);
            }
        }
    }
}
