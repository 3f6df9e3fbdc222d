/*
 * Immutable name and text pair; RebootAdapter chooses its icon from the name.
 */
package app.devicelist;

public final class NameTextPair {
    public final String name;
    public final String text;

    public NameTextPair(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
