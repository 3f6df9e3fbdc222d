// Stand-in for androidx DefaultSpecialEffectsController (as app.archive BackgroundTask/ArchiveTask use it): a is
// the container whose view transitions the effects end.
package androidx.fragment.app;

import android.view.ViewGroup;

public class j_2 {
    public final ViewGroup a;

    public j_2(ViewGroup container) {
        this.a = container;
    }
}
