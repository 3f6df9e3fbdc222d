// Stand-in for Glide's BytesResource: a byte array held as a resource.
package bytes;

import engine.ResourceHolder;

public final class BytesHolder implements ResourceHolder {
    private final byte[] bytes;

    public BytesHolder(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object get() {
        return bytes;
    }

    @Override
    public void recycle() {
    }
}
