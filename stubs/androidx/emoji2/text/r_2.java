// Stand-in for EmojiCompat's FontRequestMetadataLoader: a(callback) runs the font load
// (androidx.activity.TaskRunnable kind 3) on executor f; d() fetches the font and b() cleans up. Under lock d.
// This build declares no font provider for the emoji font, so d() reports the fetch as failed.
package androidx.emoji2.text;

import android.content.Context;

import emoji.FontHelper;

import fonts.FontResult;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class r_2 {
    public final Context a;
    public final FontHelper c_2;
    public final Object d = new Object();
    public Executor f;
    public com.bumptech.glide.c h;
    private ThreadPoolExecutor ownExecutor;

    public r_2(Context context, FontHelper fontHelper) {
        this.a = context.getApplicationContext();
        this.c_2 = fontHelper;
    }

    /** Loads the metadata and reports it to callback. */
    public void a(com.bumptech.glide.c callback) {
        synchronized (d) {
            h = callback;
            if (f == null) {
                ownExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
                f = ownExecutor;
            }
            f.execute(new androidx.activity.TaskRunnable(3, this));
        }
    }

    /** The emoji font found by the provider; there is no provider here, so the fetch fails. */
    public FontResult d() {
        throw new RuntimeException("fetchFonts failed (no emoji font provider)");
    }

    /** Drops the callback and the executor this loader made. */
    public void b() {
        synchronized (d) {
            h = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
            }
            ownExecutor = null;
            f = null;
        }
    }
}
