// Stand-in for Glide's ModelLoader.LoadData: the source key (a) and the fetcher (c) of one load.
package c2;

import app.load.CacheKey;
import com.bumptech.glide.load.data.DataFetcher;

public final class r_2 {
    public final CacheKey a;
    public final DataFetcher c;

    public r_2(CacheKey sourceKey, DataFetcher fetcher) {
        this.a = sourceKey;
        this.c = fetcher;
    }
}
