// Stand-in for androidx.activity's fully-drawn reporter (as androidx.activity.TaskRunnable kind 2 uses it): a(..) runs the
// waiting callbacks once and drops them.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class r_2 {
    public final List<Runnable> callbacks = new ArrayList<>();

    public static void a(r_2 reporter) {
        List<Runnable> waiting = new ArrayList<>(reporter.callbacks);
        reporter.callbacks.clear();
        for (Runnable callback : waiting) {
            callback.run();
        }
    }
}
