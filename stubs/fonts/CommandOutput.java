// Stand-in for FontsContractCompat's TypefaceResult: the typeface a font request produced, or the
// reason it failed (resultCode, 0 when a typeface was made).
package fonts;

import android.graphics.Typeface;

public final class CommandOutput {
    public final Typeface typeface;
    public final int resultCode;

    public CommandOutput(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}
