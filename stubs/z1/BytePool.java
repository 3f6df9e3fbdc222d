// Stand-in for Glide's ArrayPool: byte buffers kept for reuse by decoders.
package z1;

import java.util.ArrayDeque;

public class BytePool {
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();

    /** A buffer of at least size bytes, reused when one is free. */
    public synchronized byte[] get(int size) {
        for (byte[] array : arrays) {
            if (array.length >= size) {
                arrays.remove(array);
                return array;
            }
        }
        return new byte[size];
    }

    public synchronized void put(byte[] array) {
        // This stub caps the pool at eight buffers, while Glide's LruArrayPool caps it by total
        // bytes.
        if (arrays.size() < 8) {
            arrays.push(array);
        }
    }

    /** clearMemory: drops every kept buffer. */
    public synchronized void a() {
        arrays.clear();
    }
}
