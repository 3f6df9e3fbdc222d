// Stand-in for androidx ComponentActivity (as androidx.activity TaskRunnable/ReportFullyDrawnAction/SavedStateProvider use it): the real FragmentActivity
// plus the activity-result registry j.
package androidx.activity;

import androidx.fragment.app.FragmentActivity;

public class p_2 extends FragmentActivity {
    public final j_2 j = new j_2();
}
