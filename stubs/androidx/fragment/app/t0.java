// Stand-in for androidx FragmentViewLifecycleOwner (as androidx.activity.TaskRunnable kind 4 uses it): the owner of a
// fragment view's lifecycle and saved state; e restores that saved state.
package androidx.fragment.app;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

public class t0 implements SavedStateRegistryOwner {
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final Restorer e = new Restorer(SavedStateRegistryController.create(this));

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public SavedStateRegistry getSavedStateRegistry() {
        return e.controller.getSavedStateRegistry();
    }

    public static final class Restorer {
        public final SavedStateRegistryController controller;

        Restorer(SavedStateRegistryController controller) {
            this.controller = controller;
        }

        public void e(Bundle savedState) {
            controller.performRestore(savedState);
        }
    }
}
