// Stand-in for a support-library handler helper (HandlerCompat.createAsync role): a Handler on the
// looper whose messages are not held back by sync barriers.
package handlers;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Handler.createAsync(looper);
    }
}
