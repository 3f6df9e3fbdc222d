package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs {@link StartRun} (the manifest's launcher activity under Robolectric,
 * with the stand-ins of stubs/ up) and exits with its outcome.
 */
public class StartApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when StartRun passed; any failure gives 1, after all traces
        // are printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
