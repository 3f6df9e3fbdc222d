// Stand-in for PaintCompat: its per-thread pair of Rects (a j0.ValuePair) for comparing text bounds.
package c0;

public final class PaintHelper {
    public static final ThreadLocal rectCache = new ThreadLocal();

    private PaintHelper() {
    }
}
