// Stand-in for one ADB packet (the ADB client library's message): a 24-byte little-endian header
// (command, arg0, arg1, payload length, checksum, magic) and its payload.
package streams;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class LineRecord {
    public int command;
    public int arg0;
    public int arg1;
    public int payloadLength;
    public int checksum;
    public int magic;
    public byte[] payload;

    /** Reads one packet; throws at the end of the stream or on a malformed header. */
    public static LineRecord parse(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[24];
        data.readFully(header);
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        LineRecord record = new LineRecord();
        record.command = buffer.getInt();
        record.arg0 = buffer.getInt();
        record.arg1 = buffer.getInt();
        record.payloadLength = buffer.getInt();
        record.checksum = buffer.getInt();
        record.magic = buffer.getInt();
        if (record.command != ~record.magic || record.payloadLength < 0) {
            throw new IOException("Invalid ADB packet header");
        }
        record.payload = new byte[record.payloadLength];
        data.readFully(record.payload);
        return record;
    }
}
