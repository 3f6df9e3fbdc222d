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

    public MessageData(String str, String str2) {
        this.message = str;
        this.location = str2;
    }

    public MessageData(int i, int i2, String str) {
        this.total = i;
        this.index = i2;
        this.entryName = str;
    }
}
