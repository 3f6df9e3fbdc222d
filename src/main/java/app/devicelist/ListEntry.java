/*
 * Selectable entry with a fixed id and title; subtitle, detail and badge default to empty strings
 * and may be changed.
 */
package app.devicelist;

public final class ListEntry {
    public String subtitle = "";
    public String detail = "";
    public String badge = "";
    public final int id;
    public final String title;
    public boolean selected;

    public ListEntry(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }
}
