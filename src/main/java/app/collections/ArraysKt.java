/*
 * Small array helpers: slice copies between object arrays or byte arrays, and joining an array
 * into one comma-separated string. The copy methods check both arrays for null and then hand the
 * range to System.arraycopy.
 */
package app.collections;

import java.io.IOException;

import intrinsics.Preconditions;

public abstract class ArraysKt extends com.bumptech.glide.d_2 {
    public static void copyArray(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Preconditions.checkNotNullParameter("<this>", source);
        Preconditions.checkNotNullParameter("destination", destination);
        // Copies endIndex - startIndex elements, so endIndex is exclusive; e.g. startIndex 2,
        // endIndex 5, offset 0 copies source[2..4] into destination[0..2].
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static String joinToString(Object[] elements) throws IOException {
        StringBuilder sb = new StringBuilder();
        ((Appendable) sb).append((CharSequence) "");
        int count = 0;
        for (Object element : elements) {
            boolean isText = true;
            // The counter is bumped before the test, so the separator goes before every element
            // except the first.
            if (++count > 1) {
                ((Appendable) sb).append((CharSequence) ", ");
            }
            // A null element stays counted as text, and StringBuilder appends it as "null".
            if (element != null) {
                isText = element instanceof CharSequence;
            }
            if (isText) {
                ((Appendable) sb).append((CharSequence) element);
            } else if (element instanceof Character) {
                ((Appendable) sb).append(((Character) element).charValue());
            } else {
                ((Appendable) sb).append((CharSequence) String.valueOf(element));
            }
        }
        ((Appendable) sb).append((CharSequence) "");
        String result = sb.toString();
        Preconditions.checkNotNullExpressionValue("toString(...)", result);
        return result;
    }

    public static void copyBytes(int destinationOffset, int startIndex, int endIndex, byte[] source, byte[] destination) {
        Preconditions.checkNotNullParameter("<this>", source);
        Preconditions.checkNotNullParameter("destination", destination);
        // Same exclusive-end copy as copyArray, but with the indexes first and the two arrays
        // last.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
