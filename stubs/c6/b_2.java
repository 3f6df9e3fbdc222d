// Stand-in for c6.b_2, the emitter of the Rx-like mini library that a source (u5.d_2) is handed:
// it passes items, an error or the end to the observer. After an error or the end, further events
// are dropped.
package c6;

import android.support.v4.media.session.a_2;

public final class b_2 {
    private final a_2 observer;
    private boolean done;

    public b_2(a_2 observer) {
        this.observer = observer;
    }

    public synchronized void onNext(Object value) {
        if (!done) {
            observer.h(value);
        }
    }

    public synchronized void onError(Throwable error) {
        if (!done) {
            done = true;
            observer.g(error);
        }
    }

    public synchronized void onComplete() {
        if (!done) {
            done = true;
            observer.onComplete();
        }
    }
}
