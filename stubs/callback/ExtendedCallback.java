// Stand-in for the drag-and-swipe helper's item-swipe listener; the program's listener handles no
// swipe event, so none is declared.
package callback;

public interface ExtendedCallback {
}
