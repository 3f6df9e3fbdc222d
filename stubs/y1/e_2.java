// Stand-in for Glide's DataFetcherGenerator.FetcherReadyCallback: reschedule (b), data fetched (c),
// fetch failed (d).
package y1;

import app.load.CacheKey;

public interface e_2 {
    void b();

    void c(CacheKey sourceKey, Object data, com.bumptech.glide.load.data.DataFetcher fetcher, int dataSource, DataCacheKey originalKey);

    void d(DataCacheKey key, Exception exception, com.bumptech.glide.load.data.DataFetcher fetcher, int dataSource);
}
