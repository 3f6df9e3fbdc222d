package event;

/**
 * For the shell screen: type 3 carries "<button digit><command>" to run (RemoteServer /cmd).
 */
public final class DataEvent {
    /**
     * Only type 3 is described; its data then begins with the button digit.
     */
    public final int type;
    public final Object data;

    public DataEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
