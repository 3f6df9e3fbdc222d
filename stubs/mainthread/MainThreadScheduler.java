// Stand-in for mainthread.MainThreadScheduler, the Rx-like mini library's main-thread scheduler:
// work is posted, in order, to the main looper.
package mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadScheduler implements Executor {
    private static MainThreadScheduler instance;

    private MainThreadScheduler() {
    }

    public static synchronized MainThreadScheduler get() {
        if (instance == null) {
            instance = new MainThreadScheduler();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
