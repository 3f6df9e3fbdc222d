// Stand-in for Glide's ResourceRecycler callback (kind 1): message 1 carries a resource to recycle on
// the main thread. No other kind is built.
package callback;

import android.os.Handler;
import android.os.Message;

import engine.ResourceHolder;

public final class HandlerCallback implements Handler.Callback {
    private final int kind;

    public HandlerCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 1 && msg.what == 1) {
            ((ResourceHolder) msg.obj).recycle();
            return true;
        }
        return false;
    }
}
