// Stand-in for the ADB client's connection as its reader loop uses it: the input stream, the
// reading thread, the queue of parsed packets and the open streams by local id.
package streams;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class StreamReaderThread {
    /** The received packets and the open streams. */
    public static final class Buffers {
        public final LinkedBlockingQueue<LineRecord> queue = new LinkedBlockingQueue<>();
        public final HashMap<Integer, StreamSession> sessions = new HashMap<>();
    }

    public volatile boolean finished;
    public volatile boolean busy;
    public Thread thread;
    public InputStream stream;
    public final Buffers buffers = new Buffers();
}
