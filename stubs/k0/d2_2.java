// Stand-in for WindowInsetsCompat's Impl: holds the real insets; m() tells whether they are consumed.
package k0;

import androidx.core.view.WindowInsetsCompat;

public final class d2_2 {
    public final WindowInsetsCompat insets;

    public d2_2(WindowInsetsCompat insets) {
        this.insets = insets;
    }

    public boolean m() {
        return insets.isConsumed();
    }
}
