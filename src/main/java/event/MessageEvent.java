package event;

/**
 * For the home screen: type 2 carries a URL to download into the Download folder.
 */
public final class MessageEvent {
    public final int type;
    /**
     * data is untyped; a receiver casts it according to type.
     */
    public final Object data;

    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
