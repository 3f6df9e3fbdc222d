// Stand-in for the ADB client's reader as its read loop (BackgroundJob kind 5) uses it: the
// input stream, the reading thread, the queue of parsed packets and the open streams by local id.
package streams;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

import g5.AdbMessage;
import g5.AdbStream;

public class StreamReaderThread {
    /** The received packets and the open streams. */
    public static final class Buffers {
        public final LinkedBlockingQueue<AdbMessage> queue = new LinkedBlockingQueue<>();
        public final HashMap<Integer, AdbStream> sessions = new HashMap<>();
    }

    public volatile boolean finished;
    public volatile boolean busy;
    public Thread thread;
    public InputStream stream;
    public final Buffers buffers = new Buffers();
}
