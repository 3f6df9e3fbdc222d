package shell;

import java.util.List;

/**
 * Result of one local command: the exit code and the stdout and stderr lines.
 */
public final class CommandOutput {
    public final int code;
    /**
     * The lists are kept as given, not copied, and getOut and getErr hand them out directly.
     */
    private final List<String> out;
    private final List<String> err;

    public CommandOutput(int code, List<String> out, List<String> err) {
        this.code = code;
        this.out = out;
        this.err = err;
    }

    /**
     * Stdout lines; the list is mutable, callers append the stderr lines to it.
     */
    public List<String> getOut() {
        return out;
    }

    public List<String> getErr() {
        return err;
    }

    /**
     * A shell that cannot start also reports -1, so it counts as a failure here.
     */
    public boolean isSuccess() {
        return code == 0;
    }
}
