package androidx.activity;

import functions.Action;
import host.HostActivity;

/**
 * Action that reports the activity as fully drawn and returns nothing.
 */
public final class ReportFullyDrawnAction implements Action {
    public final p_2 a;

    public ReportFullyDrawnAction(HostActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object a() {
        p_2 activity = this.a;
        activity.reportFullyDrawn();
        return null;
    }
}
