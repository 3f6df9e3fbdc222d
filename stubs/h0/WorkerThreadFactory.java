// Stand-in for Glide's thread factory (kind 1): threads at background priority, used for the
// active-resources reference-queue thread.
package h0;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "glide-active-resources");
    }
}
