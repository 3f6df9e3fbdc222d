// Stand-in for x5.CombinedException, the Rx-like mini library's exception that carries several
// errors at once (each one is attached as suppressed).
package x5;

import java.util.List;

public final class CombinedException extends RuntimeException {
    public CombinedException(List<Throwable> exceptions) {
        super(exceptions.size() + " exceptions occurred.");
        for (Throwable t : exceptions) {
            addSuppressed(t);
        }
    }
}
