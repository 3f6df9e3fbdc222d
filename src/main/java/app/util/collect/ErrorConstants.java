package app.util.collect;

/** The marker an ErrorCollector holds once its error has been taken. */
final class ErrorConstants {
    /**
     * One shared instance per process, so reference identity with this object identifies the taken
     * state.
     */
    static final TerminalException TERMINATED = new TerminalException();
}
