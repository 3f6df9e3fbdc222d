// Stand-in for a library class of statics (Kotlin's ArraysKt facade extends it): clamp,
// null check with message, and reading the emoji metadata out of an emoji font.
package com.bumptech.glide;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class d_2 {
    public d_2() {
    }

    /** value limited to [min, max]. */
    public static int i(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
        }
        return value < min ? min : Math.min(value, max);
    }

    /** Throws NullPointerException(message) when value is null. */
    public static void h(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * The emoji metadata of an OpenType font: the "Emji" entry of its "meta" table, as a
     * little-endian buffer positioned at the metadata.
     */
    public static ByteBuffer D(MappedByteBuffer font) throws IOException {
        ByteBuffer buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        buffer.position(4);
        int numTables = buffer.getShort() & 0xFFFF;
        buffer.position(12);
        long metaOffset = -1;
        for (int t = 0; t < numTables; t++) {
            int tag = buffer.getInt();
            buffer.getInt();
            long offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == 0x6D657461) { // "meta"
                metaOffset = offset;
                break;
            }
        }
        if (metaOffset == -1) {
            throw new IOException("Cannot read metadata.");
        }
        buffer.position((int) (metaOffset + 12));
        long maps = buffer.getInt() & 0xFFFFFFFFL;
        for (long m = 0; m < maps; m++) {
            int tag = buffer.getInt();
            long dataOffset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.getInt();
            if (tag == 0x456D6A69 || tag == 0x656D6A69) { // "Emji" or "emji"
                ByteBuffer metadata = font.duplicate();
                metadata.position((int) (metaOffset + dataOffset));
                return metadata.slice().order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        throw new IOException("Cannot read metadata.");
    }
}
