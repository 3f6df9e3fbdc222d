// Stand-in for reactive.Publisher, the base of the Rx-like mini library: a source of items that
// subscribe(observer) starts. Observers are android.support.v4.media.session.a_2 (h next, g error,
// onComplete). subscribeOn runs the subscription on a background scheduler; observeOn hands every
// event, in order, to another scheduler (the main looper).
package reactive;

import android.support.v4.media.session.a_2;

import java.util.concurrent.Executor;

import mainthread.MainThreadScheduler;
import schedulers.IoScheduler;

public abstract class Publisher {

    /** Starts the source for this observer (an a_2); its events go to the observer. */
    public abstract void subscribe(Object observer);

    public Publisher subscribeOn(IoScheduler scheduler) {
        final Publisher upstream = this;
        final Executor executor = scheduler;
        return new Publisher() {
            @Override
            public void subscribe(final Object observer) {
                executor.execute(() -> upstream.subscribe(observer));
            }
        };
    }

    public Publisher observeOn(MainThreadScheduler scheduler) {
        final Publisher upstream = this;
        final Executor executor = scheduler;
        return new Publisher() {
            @Override
            public void subscribe(Object observer) {
                final a_2 downstream = (a_2) observer;
                upstream.subscribe(new a_2() {
                    @Override
                    public void h(Object value) {
                        executor.execute(() -> downstream.h(value));
                    }

                    @Override
                    public void g(Throwable error) {
                        executor.execute(() -> downstream.g(error));
                    }

                    @Override
                    public void onComplete() {
                        executor.execute(downstream::onComplete);
                    }
                });
            }
        };
    }
}
