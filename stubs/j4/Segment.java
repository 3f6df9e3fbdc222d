// Stand-in for one segment of a QR encoding: its mode, where it starts, its charset and how many
// characters it holds.
package j4;

import i4.QrMode;

public final class Segment {
    public final Object owner;
    public final QrMode mode;
    public final int fromPosition;
    public final int charsetIndex;
    public final int characterLength;

    public Segment(Object owner, QrMode mode, int fromPosition, int charsetIndex, int characterLength) {
        this.owner = owner;
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.charsetIndex = charsetIndex;
        this.characterLength = characterLength;
    }

    /**
     * Encoded bytes of a byte-mode segment. The segment does not hold its text, so this counts one
     * byte per character, which is exact for the single-byte charsets.
     */
    public int byteLength() {
        return characterLength;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(mode).append('(');
        // ZXing prints the charset name and the segment's text here; this stub prints only indices
        // and lengths.
        if (mode == QrMode.ECI) {
            sb.append(charsetIndex);
        } else {
            sb.append(fromPosition).append(',').append(characterLength);
        }
        return sb.append(')').toString();
    }
}
