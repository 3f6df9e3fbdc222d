// Stand-in for intrinsics.Preconditions, Kotlin's null-check intrinsics with the name first:
// each check throws a NullPointerException naming the parameter or expression when the value is
// null; areEqual is null-safe equals.
package intrinsics;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            // Kotlin's message also names the calling class and method; this one names only the
            // parameter.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
