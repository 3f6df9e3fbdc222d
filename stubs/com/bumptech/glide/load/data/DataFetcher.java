// Stand-in for Glide's DataFetcher: c() tells where its data comes from (a y1.DiskCacheStrategy data source).
package com.bumptech.glide.load.data;

public interface DataFetcher {
    int c();
}
