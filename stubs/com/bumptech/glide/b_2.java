// Stand-in for Glide's Glide singleton: the caches (bitmap pool a, memory cache b, array pool d),
// the request-manager retriever e, and the loader thread pool and HTTP client the loads use.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class b_2 {
    private static volatile b_2 instance;

    public final z1.BitmapStore a = new z1.BitmapStore();
    /**
     * Glide sizes its memory cache with MemorySizeCalculator instead.
     */
    public final MemoryCache b = new MemoryCache((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE));
    public final z1.BytePool d = new z1.BytePool();
    public final Retriever e = new Retriever(this);
    public final Context context;
    final ExecutorService loaders = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "image-loader");
        t.setDaemon(true);
        return t;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final OkHttpClient client = new OkHttpClient();

    private b_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The one instance (Glide.get). */
    public static b_2 a(Context context) {
        if (instance == null) {
            synchronized (b_2.class) {
                if (instance == null) {
                    instance = new b_2(context);
                }
            }
        }
        return instance;
    }

    /** Loaded bitmaps by source, sized in bytes. */
    public static final class MemoryCache extends LruCache<String, Bitmap> {
        public MemoryCache(int maxBytes) {
            super(Math.max(1, maxBytes));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getAllocationByteCount();
        }

        /** Trims the cache to at most size bytes (0 empties it). */
        public void e(long size) {
            trimToSize((int) Math.max(-1, Math.min(size, Integer.MAX_VALUE)));
        }
    }

    /** RequestManagerRetriever: gives the request manager for a context. */
    public static final class Retriever {
        private final b_2 glide;

        Retriever(b_2 glide) {
            this.glide = glide;
        }

        public RequestManager b(Context context) {
            // This returns a new manager on each call, while Glide reuses one manager per activity
            // or application.
            return new RequestManager(glide, context);
        }
    }

    /** RequestManager: starts request builders. */
    public static final class RequestManager {
        private final b_2 glide;
        private final Context context;

        RequestManager(b_2 glide, Context context) {
            this.glide = glide;
            this.context = context;
        }

        /** A request that loads the image at url (http(s) URL or file path) as a Drawable. */
        public k_2 q(String url) {
            return new k_2(glide, url);
        }
    }
}
