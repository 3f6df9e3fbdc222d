// Stand-in for androidx core's AccessibilityViewCommand as the callers name it: the command an accessibility action
// runs on a view (the sheet behaviors set their state with it).
package app.accessibility;

import android.view.View;

/**
 * Unlike AccessibilityViewCommand.perform, no command arguments are passed.
 */
public interface ViewCommand {
    /** Runs the command on the view; true when it was handled. */
    boolean perform(View view);
}
