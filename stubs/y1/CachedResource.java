// Stand-in for Glide's EngineResource: a resource counted by its users; when the last user lets go
// the listener is told.
package y1;

import app.load.CacheKey;
import engine.ResourceHolder;

public final class CachedResource implements ResourceHolder {
    public final ResourceHolder resource;
    public final boolean memoryCacheable;
    public final boolean recyclable;
    public final CacheKey key;
    private final ReleaseListener listener;
    private int acquired;
    private boolean recycled;

    public CachedResource(ResourceHolder resource, boolean memoryCacheable, boolean recyclable, CacheKey key, ReleaseListener listener) {
        this.resource = resource;
        this.memoryCacheable = memoryCacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.listener = listener;
    }

    public synchronized void acquire() {
        if (recycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        acquired++;
    }

    public void release() {
        boolean last;
        synchronized (this) {
            if (acquired <= 0) {
                throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
            }
            last = --acquired == 0;
        }
        if (last) {
            listener.onResourceReleased(key, this);
        }
    }

    @Override
    public Object get() {
        return resource.get();
    }

    @Override
    public synchronized void recycle() {
        if (acquired > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        if (recycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        recycled = true;
        if (recyclable) {
            resource.recycle();
        }
    }
}
