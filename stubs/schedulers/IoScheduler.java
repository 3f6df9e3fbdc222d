// Stand-in for schedulers.IoScheduler, the Rx-like mini library's background scheduler: work goes
// to a pool of daemon threads that grows as needed and lets idle threads end.
package schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class IoScheduler implements Executor {
    public static final IoScheduler instance = new IoScheduler();

    private final AtomicInteger count = new AtomicInteger();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "io-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });

    private IoScheduler() {
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
