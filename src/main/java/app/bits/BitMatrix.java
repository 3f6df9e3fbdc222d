/*
 * Fixed-size bit grid stored row by row, with each row padded to rowSize whole ints so every row
 * starts on a word boundary. get reads bit x&31 of word y*rowSize + x/32; for width 40, rowSize is
 * 2 and cell (35,1) reads word 3, bit 3.
 */
package app.bits;

import java.util.Arrays;

public final class BitMatrix implements Cloneable {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        // Rounds width up to whole words: width 32 gives 1, width 33 gives 2.
        int words = (width + 31) / 32;
        this.rowSize = words;
        this.bits = new int[(words * height)];
    }

    public final boolean get(int x, int y) {
        return ((this.bits[((x / 32) + (y * this.rowSize))] >>> (x & 31)) & 1) != 0;
    }

    @Override
    public final Object clone() {
        return new BitMatrix(this.width, this.height, this.rowSize, this.bits.clone());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitMatrix)) {
            return false;
        }
        BitMatrix bitMatrix = (BitMatrix) obj;
        // Equal only when all three dimensions and every word match.
        return this.width == bitMatrix.width && this.height == bitMatrix.height && this.rowSize == bitMatrix.rowSize && Arrays.equals(this.bits, bitMatrix.bits);
    }

    @Override
    public final int hashCode() {
        int w = this.width;
        return (((((((w * 31) + w) * 31) + this.height) * 31) + this.rowSize) * 31) + Arrays.hashCode(this.bits);
    }

    @Override
    public final String toString() {
        int w = this.width;
        StringBuilder sb = new StringBuilder((w + 1) * this.height);
        for (int y = 0; y < this.height; y++) {
            for (int x = 0; x < w; x++) {
                // Each cell prints two characters: X and a space when set, two spaces when clear.
                sb.append(get(x, y) ? "X " : "  ");
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Keeps the given array and does no checks; bits must already hold rowSize*height ints.
     */
    public BitMatrix(int width, int height, int rowSize, int[] bits) {
        this.width = width;
        this.height = height;
        this.rowSize = rowSize;
        this.bits = bits;
    }
}
