// Stand-in for the ADB client library's connection: one ADB transport over a pair of byte streams
// (a TCP socket or a USB interface). Packets are read by d_2 kind 8 (nextMessage/handleMessage)
// and handled by the library's packet handler, PermissionUtils kind 7, on its own thread
// (d_2 kind 9): authentication, CNXN, and the OKAY/WRTE/CLSE of the open streams.
package g5;

import androidx.activity.result.PermissionUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import adb.AdbException;
import h5.UsbCallback;

public final class AdbConnection {
    public final InputStream inputStream;
    /** Writes one whole packet per call; DataOutputStream's write is synchronized. */
    public final OutputStream outputStream;
    public final UsbCallback keys;
    /** The TCP socket, when the transport is one. */
    public Socket socket;
    /** Set under this object's monitor on CNXN, followed by notifyAll. */
    public volatile boolean connected;
    /** Set when handling a packet threw. */
    public volatile boolean failed;
    /** The first AUTH token is answered with a signature, later ones with the public key. */
    public boolean sentSignature;
    /** Cleared to stop the read loop. */
    public volatile boolean running = true;
    /** Streams by local id, shared with the packet handler, and the handler's packet queue. */
    private final StreamMap streams = new StreamMap();
    private final LinkedBlockingQueue<AdbMessage> packets;
    private int lastLocalId;

    public AdbConnection(InputStream in, OutputStream out, UsbCallback keys) {
        this.inputStream = in;
        this.outputStream = new DataOutputStream(out);
        this.keys = keys;
        PermissionUtils handler = new PermissionUtils(this);
        handler.first = streams;
        this.packets = (LinkedBlockingQueue<AdbMessage>) handler.third;
    }

    /**
     * Starts the read loop, sends CNXN and waits until the device answers with its own CNXN (after
     * authentication). Throws when it does not within the time given.
     */
    public void connect(long timeoutMs) throws AdbException {
        Thread reader = new Thread(new androidx.activity.TaskRunnable(8, this), "adb-reader");
        reader.setDaemon(true);
        reader.start();
        try {
            send(AdbProtocol.CNXN, AdbProtocol.VERSION, AdbProtocol.MAX_PAYLOAD, "host::\0".getBytes(StandardCharsets.UTF_8));
            long end = System.currentTimeMillis() + timeoutMs;
            synchronized (this) {
                while (!connected && running && !failed) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        break;
                    }
                    wait(left);
                }
            }
        } catch (IOException | InterruptedException e) {
            close();
            throw new AdbException("ADB handshake failed: " + e.getMessage());
        }
        if (!connected) {
            boolean unauthorized = sentSignature;
            close();
            throw new AdbException(unauthorized ? "ADB authorization not granted" : "no answer from adbd");
        }
    }

    /** Opens a service, for example "shell:ls", and waits until the device accepts it. */
    public AdbStream open(String destination) throws IOException {
        if (!connected || !running) {
            throw new AdbException("not connected");
        }
        AdbStream stream;
        synchronized (streams) {
            stream = new AdbStream(this, ++lastLocalId);
            streams.put(stream.localId, stream);
        }
        send(AdbProtocol.OPEN, stream.localId, 0, (destination + "\0").getBytes(StandardCharsets.UTF_8));
        boolean accepted;
        try {
            accepted = stream.awaitOpen(10000);
        } catch (InterruptedException e) {
            accepted = false;
        }
        if (!accepted) {
            stream.close();
            throw new AdbException("service refused: " + destination);
        }
        return stream;
    }

    /**
     * Reads the next packet from the transport; null once the transport ended or the loop was
     * stopped. With validate, packets whose checksum does not match are skipped here; without, the
     * handler checks them.
     */
    public AdbMessage nextMessage(boolean validate) {
        while (running) {
            AdbMessage message;
            try {
                message = AdbMessage.parse(inputStream);
            } catch (IOException e) {
                break;
            }
            if (!validate || message.checksum == AdbProtocol.checksum(message.payload)) {
                return message;
            }
        }
        close();
        return null;
    }

    /** Hands a packet to the handler thread. */
    public void handleMessage(AdbMessage message) throws IOException {
        if (!running) {
            throw new IOException("connection closed");
        }
        packets.add(message);
    }

    void send(int command, int arg0, int arg1, byte[] payload) throws IOException {
        outputStream.write(AdbProtocol.buildMessage(command, arg0, arg1, payload));
        outputStream.flush();
    }

    void forget(AdbStream stream) {
        streams.remove(stream.localId);
    }

    /** The handler thread and callers' threads both use the map, so its accesses are locked. */
    private static final class StreamMap extends HashMap<Integer, AdbStream> {
        @Override
        public synchronized AdbStream get(Object key) {
            return super.get(key);
        }

        @Override
        public synchronized AdbStream put(Integer key, AdbStream value) {
            return super.put(key, value);
        }

        @Override
        public synchronized AdbStream remove(Object key) {
            return super.remove(key);
        }
    }

    /** Ends the transport: stops the read loop, closes the streams and wakes every waiter. */
    public void close() {
        running = false;
        ArrayList<AdbStream> open;
        synchronized (streams) {
            open = new ArrayList<>(streams.values());
            streams.clear();
        }
        for (AdbStream stream : open) {
            stream.onClosed();
        }
        synchronized (this) {
            connected = false;
            notifyAll();
        }
        try {
            if (socket != null) {
                socket.close();
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException ignored) {
        }
    }
}
