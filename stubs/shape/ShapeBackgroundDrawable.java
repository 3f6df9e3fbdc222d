// Stand-in for material's MaterialShapeDrawable, as the callers name it: a rectangle filled with the state's
// colour whose top corners are rounded by cornerRadius * fraction, as a bottom sheet's background.
package shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ShapeBackgroundDrawable extends Drawable {
    public final ShapeState state = new ShapeState();
    /** Set when the state changed: the path is rebuilt at the next draw. */
    public boolean dirty = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int alpha = 255;

    @Override
    public void draw(Canvas canvas) {
        if (dirty) {
            float r = state.cornerRadius * state.fraction;
            path.reset();
            // Only the top corners are rounded; MaterialShapeDrawable rounds whichever corners its
            // shape model sets.
            path.addRoundRect(new RectF(getBounds()), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
            dirty = false;
        }
        paint.setColor(state.color);
        paint.setAlpha(Color.alpha(state.color) * alpha / 255);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        dirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
