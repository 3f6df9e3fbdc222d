package app.devicelist;

import android.graphics.drawable.Drawable;

/**
 * One launchable activity offered in the "open with" and "start which activity" grids; icon may be
 * null, then the row shows the default apk icon.
 */
public final class AppEntry {
    public final Drawable icon;
    public final String label;
    public final String packageName;
    public final String activityName;

    /**
     * Every field is final, so an entry is fixed once built; another icon needs another entry.
     */
    public AppEntry(Drawable icon, String label, String packageName, String activityName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
        this.activityName = activityName;
    }
}
