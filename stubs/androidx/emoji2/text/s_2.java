// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig: the config whose metadata loader (a)
// fetches the emoji font from a font provider.
package androidx.emoji2.text;

public final class s_2 {
    public final r_2 a;

    public s_2(r_2 loader) {
        this.a = loader;
    }
}
