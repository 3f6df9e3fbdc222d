// Stand-in for task.SingleTask, the Rx-like mini library's created source, built as
// new SingleTask(kind, source): kind 0 runs a u5.d_2 source with an emitter bound to the observer
// (an exception thrown by the source becomes the error); kind 1 emits each element of an Iterable,
// then ends.
package task;

import android.support.v4.media.session.a_2;

import reactive.Publisher;

public final class SingleTask extends Publisher {
    private final int kind;
    private final Object source;

    public SingleTask(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void subscribe(Object observer) {
        a_2 downstream = (a_2) observer;
        if (kind == 1) {
            try {
                for (Object item : (Iterable<?>) source) {
                    downstream.h(item);
                }
            } catch (Throwable error) {
                downstream.g(error);
                return;
            }
            downstream.onComplete();
            return;
        }
        c6.b_2 emitter = new c6.b_2(downstream);
        try {
            ((u5.d_2) source).a(emitter);
        } catch (Throwable error) {
            emitter.onError(error);
        }
    }
}
