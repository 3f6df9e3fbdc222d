// Stand-in for Glide's ExceptionPassthroughInputStream: an input stream that keeps the last read
// failure.
package r2;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Only read failures are kept; Glide's keeps skip failures too.
 */
public class TrackedStream extends FilterInputStream {
    public IOException exception;

    public TrackedStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            return super.read(b, off, len);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
