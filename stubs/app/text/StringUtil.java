// Stand-in for Kotlin's string-template helpers.
package app.text;

public final class StringUtil {
    private StringUtil() {
    }

    /** A builder holding a then b. */
    public static StringBuilder builder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** A builder holding a. */
    public static StringBuilder builderOf(String a) {
        return new StringBuilder(a);
    }

    /**
     * The folder name as it appears in the cached file names. The rule that writes those names is
     * not in this program, so the name is kept as it is.
     */
    public static String sanitize(String name) {
        return name;
    }
}
