// Stand-in for EmojiCompat's DefaultGlyphChecker: measures with its own paint, using a per-thread
// StringBuilder (builderCache).
package androidx.emoji2.text;

import android.text.TextPaint;

public final class PaintGlyphChecker implements GlyphChecker {
    public static final ThreadLocal builderCache = new ThreadLocal();
    public final TextPaint paint = new TextPaint();

    public PaintGlyphChecker() {
        paint.setTextSize(10);
    }
}
