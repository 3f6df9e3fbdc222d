// Stand-in for material's MaterialThemeOverlay, as the callers name it: wraps a view's context in the theme
// overlay its style names (attribute materialThemeOverlay), keeping an android:theme of the view on top.
package app.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import com.cj888.top.R;

public final class ThemeOverlay {
    private ThemeOverlay() {
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.materialThemeOverlay}, defStyleAttr, defStyleRes);
        int overlay = a.getResourceId(0, 0);
        a.recycle();
        // Nothing to apply, or the context already carries this overlay.
        if (overlay == 0 || (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlay)) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, overlay);
        // Only android:theme is read here; material falls back to app:theme when android:theme is
        // absent.
        TypedArray theme = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.theme});
        int viewTheme = theme.getResourceId(0, 0);
        theme.recycle();
        if (viewTheme != 0) {
            wrapper.getTheme().applyStyle(viewTheme, true);
        }
        return wrapper;
    }
}
