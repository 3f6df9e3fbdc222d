// Stand-in for androidx TintableBackgroundView under the name the callers use: the real interface.
package k0;

import androidx.core.view.TintableBackgroundView;

public interface a0_2 extends TintableBackgroundView {
}
