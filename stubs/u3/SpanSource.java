// Stand-in for EmojiCompat.SpanFactory: makes the span that draws an emoji.
package u3;

public interface SpanSource {
}
