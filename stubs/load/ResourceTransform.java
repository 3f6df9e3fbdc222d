// Stand-in for Glide's Transformation: turns a resource into another for a target size.
package load;

import android.content.Context;

import app.load.CacheKey;
import engine.ResourceHolder;

public interface ResourceTransform extends CacheKey {
    ResourceHolder transform(Context context, ResourceHolder resource, int outWidth, int outHeight);
}
