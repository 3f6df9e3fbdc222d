// Stand-in for Glide's ActiveResources.ResourceWeakReference: a weak reference to an active
// resource that still holds the underlying resource, so it can go back to the memory cache.
package y1;

import app.load.CacheKey;
import engine.ResourceHolder;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ResourceReference extends WeakReference<CachedResource> {
    public final CacheKey key;
    public final boolean cacheable;
    public ResourceHolder resource;

    public ResourceReference(CacheKey key, CachedResource referent, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
        this.cacheable = referent.memoryCacheable;
        // This stub ignores Glide's active-resource retention setting, which Glide also requires
        // before keeping the resource.
        this.resource = referent.memoryCacheable ? referent.resource : null;
    }
}
