// Stand-in for Glide's EngineResource.ResourceListener: told when a resource is no longer used.
package y1;

import app.load.CacheKey;

public interface ReleaseListener {
    void onResourceReleased(CacheKey key, CachedResource resource);
}
