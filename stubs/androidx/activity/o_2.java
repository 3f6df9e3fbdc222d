// Stand-in for an androidx.activity holder of one pending task (as androidx.activity.TaskRunnable kind 1 uses it).
package androidx.activity;

public class o_2 {
    public Runnable b;
}
