// Stand-in for Glide's LruPoolStrategy: how a bitmap pool stores and finds bitmaps.
package z1;

import android.graphics.Bitmap;

public interface LruPoolStrategy {
    /** A stored bitmap of this size and config, removed from the pool, or null. */
    Bitmap a(int width, int height, Bitmap.Config config);

    /** Stores a bitmap. */
    void b(Bitmap bitmap);

    /** The byte size of a bitmap. */
    int c(Bitmap bitmap);

    /** Describes a bitmap of this size and config, for logging. */
    String d(int width, int height, Bitmap.Config config);

    /** Describes a bitmap, for logging. */
    String g(Bitmap bitmap);

    /** Removes and returns the least recently used bitmap, or null. */
    Bitmap removeLast();
}
