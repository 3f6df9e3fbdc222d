package shell;


/**
 * Receives the output of a ShellCommand run with submit, on the main thread.
 */
public interface ShellListener {
    /**
     * Called once for every submit, also when the shell could not start (code -1).
     */
    void onShellOutput(CommandOutput output);
}
