// Stand-in for EmojiCompat's TypefaceEmojiRasterizer (EmojiMetadata): one emoji's metadata item and
// the cached answer to whether the font draws it (hasGlyphState 0 unknown, 1 no glyph, 2 glyph).
package androidx.emoji2.text;

import k0.MetadataItem;

public final class EmojiEntry {
    public int hasGlyphState;
    private final MetadataItem metadataItem;

    public EmojiEntry(MetadataItem metadataItem) {
        this.metadataItem = metadataItem;
    }

    public MetadataItem getMetadataItem() {
        return metadataItem;
    }
}
