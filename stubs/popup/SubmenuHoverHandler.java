// Stand-in for appcompat's cascading menu hover listener, as the callers name it: the
// item hover listener of a cascading popup; host is the popup (app.files.PopupCoordinator) whose submenus it opens.
package popup;

public class SubmenuHoverHandler {
    public final Object host;

    public SubmenuHoverHandler(Object host) {
        this.host = host;
    }
}
