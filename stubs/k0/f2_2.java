// Stand-in for androidx WindowInsetsCompat under the name the callers use: wraps the real one (held by a)
// and reads the system window insets per side (b left, d top, c right, a bottom).
package k0;

import androidx.core.view.WindowInsetsCompat;

public final class f2_2 {
    public final d2_2 a;

    public f2_2(WindowInsetsCompat insets) {
        this.a = new d2_2(insets);
    }

    public int b() {
        return a.insets.getSystemWindowInsetLeft();
    }

    public int d() {
        return a.insets.getSystemWindowInsetTop();
    }

    public int c() {
        return a.insets.getSystemWindowInsetRight();
    }

    public int a() {
        return a.insets.getSystemWindowInsetBottom();
    }

    public f2_2 f(int left, int top, int right, int bottom) {
        return new f2_2(a.insets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f2_2 && a.insets.equals(((f2_2) other).a.insets);
    }

    @Override
    public int hashCode() {
        return a.insets.hashCode();
    }
}
