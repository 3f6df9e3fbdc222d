// Stand-in for Glide's ByteBufferUtil: rewinding a buffer.
package r2;

import java.nio.ByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    public static ByteBuffer rewind(ByteBuffer buffer) {
        buffer.position(0);
        return buffer;
    }
}
