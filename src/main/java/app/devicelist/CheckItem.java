/*
 * Mutable label with a checked flag, shown by CheckItemAdapter.
 */
package app.devicelist;

public final class CheckItem {
    public String label;
    public boolean checked;

    public CheckItem(String label, boolean checked) {
        this.label = label;
        this.checked = checked;
    }
}
