// Stand-in for the ADB client library's packet: one parsed ADB message, header fields and payload.
package g5;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AdbMessage {
    public int command;
    public int arg0;
    public int arg1;
    public int payloadLength;
    public int checksum;
    public int magic;
    public byte[] payload;

    /**
     * Reads one packet. Throws at the end of the stream, and on a header whose magic does not match
     * its command or whose length is out of range, since the framing is lost then.
     */
    public static AdbMessage parse(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[24];
        data.readFully(header);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        AdbMessage message = new AdbMessage();
        message.command = buffer.getInt();
        message.arg0 = buffer.getInt();
        message.arg1 = buffer.getInt();
        message.payloadLength = buffer.getInt();
        message.checksum = buffer.getInt();
        message.magic = buffer.getInt();
        if (message.command != ~message.magic || message.payloadLength < 0 || message.payloadLength > AdbProtocol.MAX_PAYLOAD) {
            throw new IOException("Invalid ADB packet header");
        }
        message.payload = new byte[message.payloadLength];
        data.readFully(message.payload);
        return message;
    }
}
