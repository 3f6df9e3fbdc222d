/*
 * Pairs a ResolveInfo with a fixed selection flag; AppIconAdapter shows a tick when selected is
 * true.
 */
package app.devicelist;

import android.content.pm.ResolveInfo;

public final class SelectableApp {
    public final ResolveInfo resolveInfo;
    public final boolean selected;

    public SelectableApp(ResolveInfo resolveInfo, boolean selected) {
        this.resolveInfo = resolveInfo;
        this.selected = selected;
    }
}
