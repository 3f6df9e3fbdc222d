/*
 * Mutable row for a named package with a selection flag and a position index, which start as false
 * and 0.
 */
package app.files2;

public final class PathEntry {
    public final String name;
    public final String packageName;
    public boolean selected = false;

    public PathEntry (String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
        this.selected = false;
    }

    public int position = 0;
}
