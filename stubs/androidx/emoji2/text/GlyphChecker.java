// Stand-in for EmojiCompat.GlyphChecker: decides whether the system font draws an emoji.
package androidx.emoji2.text;

public interface GlyphChecker {
}
