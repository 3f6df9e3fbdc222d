// Stand-in for Glide's DataFetcher.DataCallback: data ready (h) or load failed (e).
package com.bumptech.glide.load.data;

public interface DataCallback {
    void h(Object data);

    void e(Exception exception);
}
