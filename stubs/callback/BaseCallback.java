// Stand-in for the drag-and-swipe helper's item-drag listener; the program's listener handles no
// drag event, so none is declared.
package callback;

public interface BaseCallback {
}
