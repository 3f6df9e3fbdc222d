// Stand-in for Glide's Util: the byte size of a bitmap.
package r2;

import android.graphics.Bitmap;

public final class Util {
    private Util() {
    }

    public static int c(Bitmap bitmap) {
        // No recycled check here; Glide throws for a recycled bitmap.
        return bitmap.getAllocationByteCount();
    }
}
