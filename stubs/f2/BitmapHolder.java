// Stand-in for Glide's BitmapResource: a bitmap held as a resource; recycling gives it back to the
// bitmap pool.
package f2;

import android.graphics.Bitmap;

import engine.ResourceHolder;

public final class BitmapHolder implements ResourceHolder {
    private final Bitmap bitmap;
    private final z1.BitmapStore pool;

    private BitmapHolder(Bitmap bitmap, z1.BitmapStore pool) {
        this.bitmap = bitmap;
        // Glide's BitmapResource rejects a null pool at construction. This stub takes it, and
        // fails only in recycle().
        this.pool = pool;
    }

    /** A resource for bitmap, or null when bitmap is null. */
    public static BitmapHolder obtain(Bitmap bitmap, z1.BitmapStore pool) {
        return bitmap == null ? null : new BitmapHolder(bitmap, pool);
    }

    @Override
    public Object get() {
        return bitmap;
    }

    @Override
    public void recycle() {
        pool.put(bitmap);
    }
}
