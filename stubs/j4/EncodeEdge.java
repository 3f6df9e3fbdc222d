// Stand-in for an edge of the QR minimal encoder's path: characterLength characters from
// fromPosition, in one mode and charset, after the previous edge.
package j4;

import i4.QrMode;

public final class EncodeEdge {
    public final QrMode mode;
    public final int fromPosition;
    public final int charsetIndex;
    public final int characterLength;
    public final EncodeEdge previous;

    public EncodeEdge(QrMode mode, int fromPosition, int charsetIndex, int characterLength, EncodeEdge previous) {
        this.mode = mode;
        this.fromPosition = fromPosition;
        this.charsetIndex = charsetIndex;
        this.characterLength = characterLength;
        this.previous = previous;
    }
}
