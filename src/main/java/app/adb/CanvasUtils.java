/*
 * Wraps Canvas.clipOutRect so callers can cut a RectF region out of the clip.
 */
package app.adb;

import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class CanvasUtils {
    public static void clipOut(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }
}
