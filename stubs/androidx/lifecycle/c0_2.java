// Stand-in for androidx ProcessLifecycleOwner (as androidx.activity.TaskRunnable kind 5 uses it): a and b count the started
// and resumed activities, c and d record that pause and stop were sent, f is the process lifecycle.
package androidx.lifecycle;

public class c0_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final t_2 f = new t_2(new LifecycleRegistry(this));

    @Override
    public Lifecycle getLifecycle() {
        return f.registry;
    }
}
