// Stand-in for material's side sheet "settle after layout" task, as the callers name it: moves the sheet to the state
// once run.
package app.behavior;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class StateRunnable implements Runnable {
    private final SideSheetBehavior behavior;
    private final int state;

    /** kind is the merged task's selector; 1, settling the sheet, is the only one. */
    public StateRunnable(SideSheetBehavior behavior, int state, int kind) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public void run() {
        View sheet = behavior.p == null ? null : behavior.p.get();
        if (sheet != null) {
            behavior.t(sheet, state, false);
        }
    }
}
