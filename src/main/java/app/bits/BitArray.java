/*
 * Growable bit sequence packed into 32-bit ints, low bit first: bit i sits in word i/32 at
 * position i&31. Every append calls ensureCapacity before it writes, and size counts the bits in
 * use while bits.length*32 is the capacity.
 */
package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {

    public static final int[] EMPTY_INTS = new int[0];

    public int size;
    public int[] bits;

    public BitArray() {
        this.size = 0;
        this.bits = EMPTY_INTS;
    }

    /**
     * Only a true bit is written; the slot at index size is relied on to be zero already.
     */
    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            int[] words = this.bits;
            int index = this.size;
            int wordIndex = index / 32;
            words[wordIndex] = (1 << (index & 31)) | words[wordIndex];
        }
        size++;
    }

    /**
     * Writes the low numBits of value, most significant first: appendBits(5, 3) on an empty array
     * sets bits 0 and 2 and leaves size at 3.
     */
    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        int next = this.size;
        ensureCapacity(next + numBits);
        for (int i = numBits - 1; i >= 0; i--) {
            if ((value & (1 << i)) != 0) {
                int[] words = this.bits;
                int wordIndex = next / 32;
                words[wordIndex] = (1 << (next & 31)) | words[wordIndex];
            }
            next++;
        }
        size = next;
    }

    public final void ensureCapacity(int required) {
        // Example: required 33 gives ceil(33/0.75)=44 bits, or 2 words, and the old words are
        // copied over so existing bits survive.
        if (required > this.bits.length * 32) {
            // grow with headroom so repeated appends do not reallocate every time
            int newLength = ((int) Math.ceil(required / 0.75f) + 31) / 32;
            int[] grown = new int[newLength];
            int[] old = this.bits;
            System.arraycopy(old, 0, grown, 0, old.length);
            this.bits = grown;
        }
    }

    @Override
    public final Object clone() {
        return new BitArray(this.bits.clone(), this.size);
    }

    public final boolean get(int i) {
        return (this.bits[i / 32] & (1 << (i & 31))) != 0;
    }

    /**
     * Rounds up to whole bytes: 9 bits need 2 bytes.
     */
    public final int getSizeInBytes() {
        return (this.size + 7) / 8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) obj;
        // The whole backing arrays are compared, so their lengths must match as well as the bits.
        return this.size == other.size && Arrays.equals(this.bits, other.bits);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bits) + (this.size * 31);
    }

    @Override
    public final String toString() {
        int length = this.size;
        StringBuilder sb = new StringBuilder((length / 8) + length + 1);
        int i = 0;
        while (i < this.size) {
            // A space opens each group of eight bits.
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            sb.append(get(i) ? 'X' : '.');
            i++;
        }
        return sb.toString();
    }

    /**
     * Keeps the array as given without copying; size must fit within bits.length*32.
     */
    public BitArray(int[] bits, int size) {
        this.bits = bits;
        this.size = size;
    }
}
