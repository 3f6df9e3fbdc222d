// Stand-in for Glide's RecyclableBufferedInputStream: a buffered stream with mark/reset whose
// buffer comes from, and goes back to, a byte-array pool.
package f2;

import java.io.IOException;
import java.io.InputStream;

public class BufferedStream extends InputStream {
    private final InputStream in;
    private final z1.BytePool pool;
    public volatile byte[] buffer;
    private int count;
    private int pos;
    private int markPos = -1;
    public int markLimit;

    public BufferedStream(InputStream in, z1.BytePool pool) {
        this.in = in;
        this.pool = pool;
        this.buffer = pool.get(64 * 1024);
    }

    private int fill() throws IOException {
        byte[] buf = buffer;
        if (markPos < 0) {
            pos = 0;
        } else if (pos >= buf.length) {
            if (markPos > 0) {
                int kept = pos - markPos;
                System.arraycopy(buf, markPos, buf, 0, kept);
                pos = kept;
                markPos = 0;
            } else if (buf.length >= markLimit) {
                markPos = -1;
                pos = 0;
            } else {
                byte[] bigger = pool.get(Math.min(pos * 2, markLimit));
                System.arraycopy(buf, 0, bigger, 0, buf.length);
                pool.put(buf);
                buffer = buf = bigger;
            }
        }
        count = pos;
        int n = in.read(buf, pos, buf.length - pos);
        if (n > 0) {
            count = pos + n;
        }
        return n;
    }

    @Override
    public synchronized int read() throws IOException {
        if (pos >= count) {
            fill();
            if (pos >= count) {
                return -1;
            }
        }
        return buffer[pos++] & 0xFF;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        if (pos >= count) {
            fill();
            if (pos >= count) {
                return -1;
            }
        }
        int n = Math.min(len, count - pos);
        System.arraycopy(buffer, pos, b, off, n);
        pos += n;
        return n;
    }

    @Override
    public synchronized int available() throws IOException {
        return (count - pos) + in.available();
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void mark(int readLimit) {
        markLimit = Math.max(markLimit, readLimit);
        markPos = pos;
    }

    @Override
    public synchronized void reset() {
        if (markPos < 0) {
            // Glide throws InvalidMarkException, a checked IOException. This stub throws
            // UncheckedIOException, which IOException handlers do not catch.
            throw new java.io.UncheckedIOException(new IOException("Mark has been invalidated, pos: " + pos + " markLimit: " + markLimit));
        }
        pos = markPos;
    }

    /** Gives the buffer back to the pool; the stream must not be read afterwards. */
    public synchronized void release() {
        if (buffer != null) {
            pool.put(buffer);
            buffer = null;
        }
    }

    @Override
    public void close() throws IOException {
        release();
        in.close();
    }
}
