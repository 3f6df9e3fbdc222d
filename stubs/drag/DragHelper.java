// Stand-in for the side sheet's view drag helper (as the callers name it): the real androidx ViewDragHelper.
package drag;

import androidx.customview.widget.ViewDragHelper;

public class DragHelper {
    private final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Continues an in-progress settle; true while the view is still moving. */
    public boolean settle() {
        return helper.continueSettling(true);
    }
}
