// Stand-in for androidx OnApplyWindowInsetsListener.
package k0;

import android.view.View;

public interface w_2 {
    f2_2 f(View view, f2_2 insets);
}
