// Stand-in for EmojiCompatInitializer's BackgroundDefaultLoader: loads the default emoji config on a
// background thread (app.archive.BackgroundTask kind 1 does the work with the context b).
package androidx.emoji2.text;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class o_2 {
    public final Context b;

    public o_2(Context context) {
        this.b = context.getApplicationContext();
    }

    /** Starts the load on a one-thread executor; the task shuts it down when done. */
    public void a(com.bumptech.glide.c callback) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new app.archive.BackgroundTask(this, callback, executor, 1));
    }
}
