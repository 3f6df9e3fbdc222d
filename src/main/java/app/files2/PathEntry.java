package app.files2;

/**
 * The selected flag is reset to false in the constructor; position starts at 0.
 */
public final class PathEntry {
    public final String name;
    public final String packageName;
    public boolean selected = false;

    public PathEntry (String str, String str2) {
        this.name = str;
        this.packageName = str2;
        this.selected = false;
    }

    public int position = 0;
}
