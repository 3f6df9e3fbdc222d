// Stand-in for androidx LifecycleRegistry under the name the callers use: d(..) hands an event to the real registry.
package androidx.lifecycle;

public class t_2 {
    public final LifecycleRegistry registry;

    public t_2(LifecycleRegistry registry) {
        this.registry = registry;
    }

    public void d(l_2 event) {
        registry.handleLifecycleEvent(event.event());
    }
}
