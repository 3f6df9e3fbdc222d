// Stand-in for material's dropdown menu end-icon delegate, as the callers name it: a
// tap on the field opens or closes its dropdown, and the end icon (the arrow) shows whether it is open. doubleTap is
// the "popup dirty" flag: set when the dropdown was just toggled by a tap, so the popup's own dismiss on that same
// tap does not reopen it.
package textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class LongPressDetector {
    public final AutoCompleteTextView autoCompleteView;
    private final View endIcon;
    private boolean iconChecked;
    /** Whether the field has focus. */
    public boolean focused;
    public boolean doubleTap;
    /** When the dropdown was last toggled by a tap (ms). */
    public long lastUpTime = Long.MAX_VALUE;

    public LongPressDetector(AutoCompleteTextView autoCompleteView, View endIcon) {
        this.autoCompleteView = autoCompleteView;
        this.endIcon = endIcon;
    }

    /** Shows the end icon as open (checked) or closed. */
    public void updateEndIcon(boolean checked) {
        if (iconChecked != checked) {
            iconChecked = checked;
            endIcon.setActivated(checked);
        }
    }

    /** The end icon's drawable follows the field's focus. */
    public void updateFocus() {
        endIcon.setSelected(focused);
        endIcon.refreshDrawableState();
    }

    /** Toggles the dropdown, unless this tap's toggle already happened. */
    public void handleTap() {
        if (doubleTap) {
            doubleTap = false;
            return;
        }
        updateEndIcon(!iconChecked);
        if (iconChecked) {
            autoCompleteView.requestFocus();
            autoCompleteView.showDropDown();
        } else {
            autoCompleteView.dismissDropDown();
        }
    }
}
