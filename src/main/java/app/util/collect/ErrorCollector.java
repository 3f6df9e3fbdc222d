/*
 * Gathers errors from concurrent callers into one atomic slot. The first error is stored as is,
 * and each later one is wrapped with the current value into a CombinedException. takeAndTerminate
 * swaps in the TERMINATED marker, after which addThrowable returns false.
 */
package app.util.collect;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import x5.CombinedException;

public final class ErrorCollector extends AtomicReference {
    public boolean addThrowable(Throwable error) {
        while (true) {
            Throwable current = (Throwable)get();
            TerminalException terminalException = ErrorConstants.TERMINATED;
            if (current == terminalException)
                return false;
            Throwable combined;
            if (current == null) {
                combined = error;
            } else {
                combined = 
                    new CombinedException(Arrays.asList(new Throwable[] { current, error }));
            } 
            // The CAS is retried while the slot still holds the value it was built from; if
            // another thread changed it, the outer loop reads it again and rebuilds the
            // combination.
            do {
                if (compareAndSet(current, combined))
                    return true; 
            } while (get() == current);
        } 
    }
    
    /**
     * Returns null when nothing was added, and the TERMINATED marker itself when called after an
     * earlier termination.
     */
    public Throwable takeAndTerminate() {
        TerminalException terminalException = ErrorConstants.TERMINATED;
        Throwable throwable = (Throwable)get();
        if (throwable != terminalException)
            throwable = (Throwable)getAndSet(terminalException); 
        return throwable;
    }
}
