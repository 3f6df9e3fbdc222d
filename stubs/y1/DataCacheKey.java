// Stand-in for Glide's DataCacheKey: the key of fetched data, from its source key and signature.
package y1;

import app.load.CacheKey;

import java.security.MessageDigest;

public final class DataCacheKey implements CacheKey {
    public final CacheKey sourceKey;
    public final CacheKey signature;

    public DataCacheKey(CacheKey sourceKey, CacheKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        sourceKey.updateDigest(messageDigest);
        signature.updateDigest(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataCacheKey && sourceKey.equals(((DataCacheKey) o).sourceKey) && signature.equals(((DataCacheKey) o).signature);
    }

    @Override
    public int hashCode() {
        return sourceKey.hashCode() * 31 + signature.hashCode();
    }
}
