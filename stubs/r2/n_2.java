// Stand-in for Glide's Util: the byte size of a bitmap.
package r2;

import android.graphics.Bitmap;

public final class n_2 {
    private n_2() {
    }

    public static int c(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }
}
