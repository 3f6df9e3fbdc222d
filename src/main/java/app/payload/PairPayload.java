package app.payload;

/**
 * Two texts sent together in one message, e.g. the external IP and its location for the last two
 * rows of the device info list.
 */
public final class PairPayload {
    public final String first;
    public final String second;

    /**
     * Both texts are stored as given, without checks.
     */
    public PairPayload(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
