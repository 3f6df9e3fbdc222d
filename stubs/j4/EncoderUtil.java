// Stand-in for the QR encoder's capacity check: whether a bit stream fits a version at an
// error-correction level (0 = L, 1 = M, 2 = Q, 3 = H).
package j4;

import i4.QrVersion;

public final class EncoderUtil {
    private EncoderUtil() {
    }

    public static boolean willFit(int bits, QrVersion version, int errorLevel) {
        return version.dataCodewords(errorLevel) >= (bits + 7) / 8;
    }
}
