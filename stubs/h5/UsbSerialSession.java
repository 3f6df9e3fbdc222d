// Stand-in for the ADB client library's USB session: an ADB host connection to another device
// over USB that switches that device's adbd to TCP port 5555.
package h5;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import g5.AdbConnection;
import g5.AdbStream;

public final class UsbSerialSession {
    public UsbCallback callback;
    public UsbInterfaceStream stream;
    private AdbConnection connection;

    public void init() {
        connection = new AdbConnection(stream.input, stream.output, callback);
    }

    /**
     * Connects (the other device may ask its user to allow this key), then asks its adbd to
     * listen on TCP 5555 and returns once adbd confirmed.
     */
    public void start() throws IOException {
        connection.connect(60000);
        AdbStream tcpip = connection.open("tcpip:5555");
        String reply = new String(tcpip.readAll(), StandardCharsets.UTF_8);
        if (!reply.contains("5555")) {
            throw new IOException("tcpip refused: " + reply.trim());
        }
    }

    public void close() {
        if (connection != null) {
            connection.close();
        }
        stream.close();
    }
}
