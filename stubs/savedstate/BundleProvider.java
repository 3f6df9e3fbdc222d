// Stand-in for androidx SavedStateRegistry.SavedStateProvider: a() returns the state to save.
package savedstate;

import android.os.Bundle;

public interface BundleProvider {
    Bundle a();
}
