// Stand-in for one stream of an ADB connection (the ADB client library's stream), as the reader
// loop sees it: it can be closed, which wakes anyone waiting on it.
package streams;

public class StreamSession {
    public volatile boolean closed;

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
