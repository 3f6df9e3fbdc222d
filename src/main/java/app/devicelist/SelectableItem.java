/*
 * A named entry with a mutable selection flag, which MenuSelectAdapter.selectItem changes in
 * place.
 */
package app.devicelist;

public final class SelectableItem {
    public final String name;
    public boolean selected;

    public SelectableItem(String name, boolean isSelected) {
        this.name = name;
        this.selected = isSelected;
    }
}
