// Stand-in for androidx FragmentManager under the name the callers use (as androidx.activity.SavedStateProvider and host.HostActivity
// use it): wraps the real manager; T() saves its state the way FragmentActivity does.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Parcelable;

public class k0_2 {
    public final FragmentManager manager;

    public k0_2(FragmentManager manager) {
        this.manager = manager;
    }

    public Bundle T() {
        Bundle bundle = new Bundle();
        Parcelable state = manager.saveAllState();
        if (state != null) {
            bundle.putParcelable("android:support:fragments", state);
        }
        return bundle;
    }
}
