// Stand-in for e6.n_2, the Rx-like mini library's registry of scheduled thread pools (d, keyed by
// pool) that a purge task walks to drop shut-down pools and purge the live ones. The schedulers of
// this stand-in library use no scheduled pools, so nothing registers here.
package e6;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class n_2 {
    public static final Map<ScheduledThreadPoolExecutor, Object> d = new ConcurrentHashMap<>();

    private n_2() {
    }
}
