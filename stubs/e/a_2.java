// Stand-in for an appcompat R.styleable holder: z = the view-background attributes
// (index 0 background, 1 backgroundTint, 2 backgroundTintMode).
package e;

public final class a_2 {
    public static final int[] z = {android.R.attr.background, android.R.attr.backgroundTint, android.R.attr.backgroundTintMode};

    private a_2() {
    }
}
