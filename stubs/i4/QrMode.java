// Stand-in for the QR encoder's segment modes (ISO/IEC 18004), in the order whose ordinals the
// program's encoder switches on, with the width of each mode's character-count field.
package i4;

public enum QrMode {
    TERMINATOR(0, 0, 0),
    NUMERIC(10, 12, 14),
    ALPHANUMERIC(9, 11, 13),
    STRUCTURED_APPEND(0, 0, 0),
    BYTE(8, 16, 16),
    ECI(0, 0, 0),
    KANJI(8, 10, 12),
    FNC1_FIRST_POSITION(0, 0, 0),
    FNC1_SECOND_POSITION(0, 0, 0),
    HANZI(8, 10, 12);

    /** Count-field bits for versions 1-9, 10-26 and 27-40. */
    private final int[] countBits;

    /**
     * Unlike ZXing's Mode, this stub keeps no mode-indicator bits.
     */
    QrMode(int small, int medium, int large) {
        this.countBits = new int[]{small, medium, large};
    }

    /** The width in bits of this mode's character-count field in the given version. */
    public int getCountBits(QrVersion version) {
        int number = version.number;
        return countBits[number <= 9 ? 0 : number <= 26 ? 1 : 2];
    }
}
