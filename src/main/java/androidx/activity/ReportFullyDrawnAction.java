/*
 * Wraps a host activity in an Action whose a() reports to the system that the activity is fully
 * drawn, then returns null.
 */
package androidx.activity;

import functions.Action;
import host.HostActivity;

public final class ReportFullyDrawnAction implements Action {
    public final p_2 activity;

    public ReportFullyDrawnAction(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object a() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
