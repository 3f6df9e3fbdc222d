// Stand-in for appcompat's CascadingMenuPopup: closeImmediately makes a closing submenu go without
// its exit animation.
package app.files;

public class PopupCoordinator {
    public boolean closeImmediately;
}
