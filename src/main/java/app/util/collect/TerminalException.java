/*
 * A marker throwable whose construction skips stack capture, because fillInStackTrace returns
 * this.
 */
package app.util.collect;

public final class TerminalException extends Throwable {
    public TerminalException() {
        super("No further exceptions");
    }
    
    @Override
    public Throwable fillInStackTrace() {
        return this;
    }
}
