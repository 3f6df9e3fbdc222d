// Stand-in for AppCompatResources.getDrawable: a drawable resource through the context's theme.
package o5;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {
    private DrawableLoader() {
    }

    public static Drawable load(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
