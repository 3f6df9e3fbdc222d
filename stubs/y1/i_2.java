// Stand-in for Glide's DecodeJob as made by its pool factory: holds its disk-cache provider and the
// pool it returns to.
package y1;

public final class i_2 {
    public final b.a_2 diskCacheProvider;
    public final Object pool;

    public i_2(b.a_2 diskCacheProvider, Object pool) {
        this.diskCacheProvider = diskCacheProvider;
        this.pool = pool;
    }
}
