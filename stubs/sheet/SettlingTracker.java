// Stand-in for material's side sheet settling tracker, as the callers name it: keeps
// one settle step posted on the sheet's next animation frame until the drag helper stops (androidx.activity.TaskRunnable
// kind 20 runs the step).
package sheet;

import android.view.View;

import androidx.activity.TaskRunnable;

import com.google.android.material.sidesheet.SideSheetBehavior;

public class SettlingTracker {
    /** The SideSheetBehavior being settled. */
    public final Object behavior;
    public int targetState;
    public boolean posted;
    private final TaskRunnable step = new TaskRunnable(20, this);

    public SettlingTracker(SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    public void continueSettling(int targetState) {
        SideSheetBehavior sheetBehavior = (SideSheetBehavior) behavior;
        View sheet = sheetBehavior.p == null ? null : sheetBehavior.p.get();
        if (sheet == null) {
            return;
        }
        this.targetState = targetState;
        if (!posted) {
            sheet.postOnAnimation(step);
            posted = true;
        }
    }
}
