// Stand-in for Glide's DecodeJob as made by its pool factory: holds its disk-cache provider and the
// pool it returns to.
package y1;

public final class DecodeJob {
    public final b.DiskCacheProvider diskCacheProvider;
    public final Object pool;

    public DecodeJob(b.DiskCacheProvider diskCacheProvider, Object pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }
}
