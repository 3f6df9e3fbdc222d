// Stand-in for the ADB client library's TCP connector: opens a socket to adbd at host:port and
// authenticates with the configured key pair.
package session;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import adb.AdbException;
import g5.AdbConnection;
import h5.UsbCallback;

public final class AdbConnector {
    public static String host = "127.0.0.1";
    public static int port = 5555;
    public static UsbCallback keys;
    /** How long to wait for the device to accept the key (a dialog on a real device). */
    public static long authTimeoutMs = 15000;

    private AdbConnector() {
    }

    /** A connected and authenticated session, using the settings above. */
    public static AdbConnection connect() throws AdbException {
        Socket socket = new Socket();
        AdbConnection connection;
        try {
            socket.setTcpNoDelay(true);
            socket.connect(new InetSocketAddress(host, port), 3000);
            connection = new AdbConnection(socket.getInputStream(), socket.getOutputStream(), keys);
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            throw new AdbException("cannot reach adbd at " + host + ":" + port + ": " + e.getMessage());
        }
        connection.socket = socket;
        connection.connect(authTimeoutMs);
        return connection;
    }
}
