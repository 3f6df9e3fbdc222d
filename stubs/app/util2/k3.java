// Stand-in for appcompat's TintInfo: a tint list (a, set when d) and a tint mode (b, set when c).
package app.util2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class k3 {
    public ColorStateList a;
    public PorterDuff.Mode b;
    public boolean c;
    public boolean d;
}
