// Stand-in for material's MaterialColors, as the callers name it: theme colours resolved for a view, and
// a colour layered over another.
package app.colors;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

public final class ColorTools {
    private ColorTools() {
    }

    /** The colour the view's theme gives the attribute; a theme without it is an error, as in material. */
    public static int resolveColor(int attr, View view) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException(view.getClass().getCanonicalName() + " requires a value for the "
                    + view.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }

    /** fg with its alpha multiplied by alpha, composited over bg. */
    public static int layer(int bg, int fg, float alpha) {
        int overlay = ColorUtils.setAlphaComponent(fg, Math.round(Color.alpha(fg) * alpha));
        return ColorUtils.compositeColors(overlay, bg);
    }
}
