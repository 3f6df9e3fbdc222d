// Stand-in for Glide's BitmapPool: bitmaps kept for reuse.
package z1;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BitmapStore {
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    /**
     * This stub keeps every bitmap unchecked, while Glide's LruBitmapPool rejects recycled bitmaps
     * and recycles unpoolable ones.
     */
    public synchronized void put(Bitmap bitmap) {
        bitmaps.add(bitmap);
    }

    /** clearMemory: drops every kept bitmap. */
    public synchronized void f() {
        bitmaps.clear();
    }
}
