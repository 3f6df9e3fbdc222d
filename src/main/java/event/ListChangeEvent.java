package event;

/**
 * A change of the home screen's app lists: 10 the grid item at position was removed, 3 an item was
 * inserted at position (both for the app grid page); 2, the no-argument form, the more-apps list
 * changed (for the more-apps screen).
 */
public final class ListChangeEvent {
    public final int type;
    public final int position;

    /**
     * The no-argument form is type 2, and its position is always 0.
     */
    public ListChangeEvent() {
        this(2, 0);
    }

    public ListChangeEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
