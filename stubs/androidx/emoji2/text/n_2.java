// Stand-in for the callback BackgroundDefaultLoader hands to the font loader: it passes the result on
// to the outer callback and then shuts the loading executor down.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public final class n_2 extends com.bumptech.glide.c {
    private final com.bumptech.glide.c callback;
    private final ThreadPoolExecutor executor;

    public n_2(com.bumptech.glide.c callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void M(Object metadataRepo) {
        try {
            callback.M(metadataRepo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void J(Throwable error) {
        try {
            callback.J(error);
        } finally {
            executor.shutdown();
        }
    }
}
