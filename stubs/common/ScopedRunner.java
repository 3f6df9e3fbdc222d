// Stand-in for Room's TransactionExecutor: runs the queued tasks one after another on another
// executor. Each task is wrapped in app.archive.BackgroundJob kind 3, which calls release()
// when the task ends so the next one starts.
package common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.archive.BackgroundJob;

public final class ScopedRunner implements Executor {
    private final Executor executor;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public ScopedRunner(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.offer(new BackgroundJob(this, 3, command));
        if (active == null) {
            release();
        }
    }

    /** Starts the next queued task, if any. */
    public synchronized void release() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
