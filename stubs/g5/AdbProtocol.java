// Stand-in for the ADB client library's protocol helper: the command codes of the ADB wire
// protocol and the framing of one packet (24-byte little-endian header, then the payload).
package g5;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AdbProtocol {
    public static final int CNXN = 0x4e584e43;
    public static final int AUTH = 0x48545541;
    public static final int OPEN = 0x4e45504f;
    public static final int OKAY = 0x59414b4f;
    public static final int CLSE = 0x45534c43;
    public static final int WRTE = 0x45545257;

    /** Protocol version 1.0: the peer keeps checksumming its packets. */
    public static final int VERSION = 0x01000000;
    public static final int MAX_PAYLOAD = 256 * 1024;

    /** AUTH arg0 values: token from the device, signature of the token, public key. */
    public static final int AUTH_TOKEN = 1;
    public static final int AUTH_SIGNATURE = 2;
    public static final int AUTH_RSAPUBLICKEY = 3;

    private AdbProtocol() {
    }

    /** Sum of the payload bytes taken as unsigned values. */
    public static int checksum(byte[] payload) {
        int sum = 0;
        if (payload != null) {
            for (byte b : payload) {
                sum += b & 0xff;
            }
        }
        return sum;
    }

    /** Header (command, arg0, arg1, length, checksum, magic = ~command) followed by the payload. */
    public static byte[] buildMessage(int command, int arg0, int arg1, byte[] payload) {
        int length = payload == null ? 0 : payload.length;
        ByteBuffer buffer = ByteBuffer.allocate(24 + length).order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(command).putInt(arg0).putInt(arg1).putInt(length).putInt(checksum(payload)).putInt(~command);
        if (payload != null) {
            buffer.put(payload);
        }
        return buffer.array();
    }
}
