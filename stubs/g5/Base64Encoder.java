// Stand-in for the ADB client library's Base64 encoder interface (the app supplies one).
package g5;

public interface Base64Encoder {
    /** Base64 of the data, on one line. */
    String d(byte[] data);
}
