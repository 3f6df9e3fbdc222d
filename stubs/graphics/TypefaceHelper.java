// Stand-in for TypefaceCompat's platform implementation (impl): builds the typeface of the fonts a
// font provider returned, through the real TypefaceCompat.
package graphics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontResult;

public final class TypefaceHelper {
    public static final TypefaceHelper impl = new TypefaceHelper();

    private TypefaceHelper() {
    }

    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = new FontsContractCompat.FontInfo(fonts[i].uri, 0, 400, false, fonts[i].statusCode);
        }
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
