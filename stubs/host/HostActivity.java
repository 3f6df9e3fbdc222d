// Stand-in for androidx FragmentActivity's internals (as androidx.activity e_2/f_2 use them): the host's fragment
// manager, its fragment lifecycle registry, and the pass that moves started fragments back to CREATED on save.
package host;

import androidx.activity.p_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.k0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.t_2;

public class HostActivity extends p_2 {
    public final t_2 lifecycleRegistry = new t_2(new LifecycleRegistry(this));

    public k0_2 getHostFragmentManager() {
        return new k0_2(getSupportFragmentManager());
    }

    /** Returns whether any fragment (or child fragment) was moved from STARTED or above to CREATED. */
    public static boolean markStateCreated(k0_2 manager) {
        boolean changed = false;
        for (Fragment fragment : manager.manager.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment.getHost() != null) {
                changed |= markStateCreated(new k0_2(fragment.getChildFragmentManager()));
            }
            if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                ((LifecycleRegistry) fragment.getLifecycle()).markState(Lifecycle.State.CREATED);
                changed = true;
            }
        }
        return changed;
    }
}
