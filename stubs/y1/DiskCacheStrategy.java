// Stand-in for Glide's DiskCacheStrategy: c(dataSource) tells whether fetched data is cached.
// Data sources: 0 local, 1 remote, 2 data disk cache, 3 resource disk cache, 4 memory cache.
package y1;

public interface DiskCacheStrategy {
    int LOCAL = 0;
    int REMOTE = 1;
    int DATA_DISK_CACHE = 2;
    int RESOURCE_DISK_CACHE = 3;
    int MEMORY_CACHE = 4;

    boolean c(int dataSource);
}
