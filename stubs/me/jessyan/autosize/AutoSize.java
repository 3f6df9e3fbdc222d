// Stand-in for AndroidAutoSize (me.jessyan.autosize, served only by JCenter/JitPack): scales the density of an
// activity's resources (and the application's) so that the screen width, or height, measures the design size in dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        convert(activity.getResources(), sizeInDp, isBaseOnWidth);
        convert(activity.getApplication().getResources(), sizeInDp, isBaseOnWidth);
    }

    /**
     * Sets density = screen px / sizeInDp on the resources' metrics. The screen size is the resources' own pixel
     * size (unchanged by the conversion); the font scale comes from the system metrics, which are never converted.
     */
    static void convert(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenSize = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        if (screenSize <= 0 || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float density = screenSize / sizeInDp;
        float fontScale = AutoSizeConfig.getInstance().isExcludeFontScale() ? 1f : system.scaledDensity / system.density;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * fontScale;
        // xdpi is what pt units use: the design size counts as 72 pt per inch.
        metrics.xdpi = screenSize / sizeInDp * 72f;
    }
}
