package androidx.activity.result;

/**
 * Static string joins used by the shell tasks.
 */
public final class StringJoins {
    private StringJoins() {
    }

    /** The text followed by the number, e.g. ("/mnt/sda/sda", 1) gives "/mnt/sda/sda1". */
    public static String withNumber(int number, String text) {
        // Negative numbers keep their sign, e.g. (-1, "x") gives "x-1".
        return text + number;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** A builder holding a, b and c, for more to be appended. */
    public static StringBuilder builder(String a, String b, String c) {
        // The builder is returned rather than its text, so the caller can go on appending.
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        return builder;
    }
}
