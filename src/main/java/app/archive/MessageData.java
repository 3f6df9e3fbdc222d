package app.archive;

/**
 * Payload for handler messages: one constructor fills message and location for completion results,
 * the other fills progress counts and entry name.
 */
public final class MessageData {
    public int total;
    public int index;
    public String entryName;
    public String message;
    public String location;

    public MessageData(String message, String location) {
        this.message = message;
        this.location = location;
    }

    public MessageData(int total, int index, String entryName) {
        this.total = total;
        this.index = index;
        this.entryName = entryName;
    }
}
