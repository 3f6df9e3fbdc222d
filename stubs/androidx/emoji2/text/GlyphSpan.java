// Stand-in for EmojiCompat's EmojiSpan: the replacement span that draws one emoji.
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class GlyphSpan extends ReplacementSpan {
}
