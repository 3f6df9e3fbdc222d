// Stand-in for FontRequestEmojiCompatConfig's FontProviderHelper (the font fetching helper).
package emoji;

public class FontHelper {
}
