/*
 * Produces the Bundle to save for one owner. Kind 0 saves an activity's result-registry keys and
 * pending results. Kind 1 settles the host's fragment state, stops its lifecycle and saves an
 * empty bundle. Any other kind returns the bundle built by the k0_2 owner's T().
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.k0_2;

import host.HostActivity;
import savedstate.BundleProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds the Bundle saved for one owner, chosen by the kind code.
 */
public final class SavedStateProvider implements BundleProvider {
    public final int kind;
    public final Object owner;

    public SavedStateProvider(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Bundle a() {
        int i = this.kind;
        Object obj = this.owner;
        switch (i) {
            case 0: {
                p_2 activity = (p_2) obj;
                activity.getClass();
                Bundle bundle = new Bundle();
                j_2 config = activity.j;
                config.getClass();
                HashMap registered;
                // Codes and keys come from the same unchanged HashMap, so values() and keySet()
                // iterate in matching order and entry i of one list pairs with entry i of the
                // other.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>((registered = config.b).values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(registered.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(config.d));
                // A clone is stored, so later puts into config.g do not change the saved bundle.
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", (Bundle) config.g.clone());
                return bundle;
            }
            case 1: {
                HostActivity activity;
                do {
                    activity = (HostActivity) obj;
                } while (HostActivity.markStateCreated(activity.getHostFragmentManager()));
                activity.lifecycleRegistry.d(androidx.lifecycle.l_2.ON_STOP);
                return new Bundle();
            }
            default:
                return ((k0_2) obj).T();
        }
    }
}
