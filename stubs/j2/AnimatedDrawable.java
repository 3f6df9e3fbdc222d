// Stand-in for Glide's GifDrawable: the base type of animated drawables (none is made here).
package j2;

import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable {
}
