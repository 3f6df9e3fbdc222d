// Stand-in for the QR encoder's options: GS1 format and the error-correction level (0 = L, 1 = M,
// 2 = Q, 3 = H).
package app.ui.sheet;

public final class EncodeOptions {
    public boolean gs1;
    public int errorLevel;
}
