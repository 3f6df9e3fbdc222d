// Stand-in for flow.MapFlow, the Rx-like mini library's flat-map: each item of the source is mapped
// (x3.MapFunction.b) to an inner Publisher whose items all go downstream; it ends when the source and every
// inner Publisher have ended, and the first error ends it. Inner sources here emit as they are
// subscribed, so bufferSize (the per-inner queue size) has nothing to hold.
package flow;

import android.support.v4.media.session.a_2;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.Publisher;

public final class MapFlow extends Publisher {
    private final Publisher source;
    private final x3.MapFunction mapper;

    public MapFlow(Publisher source, x3.MapFunction mapper, int bufferSize) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(Object observer) {
        final c6.b_2 out = new c6.b_2((a_2) observer);
        // One count for the source itself, one more for each inner Publisher still running.
        final AtomicInteger active = new AtomicInteger(1);
        final a_2 inner = new a_2() {
            @Override
            public void h(Object value) {
                out.onNext(value);
            }

            @Override
            public void g(Throwable error) {
                out.onError(error);
            }

            @Override
            public void onComplete() {
                if (active.decrementAndGet() == 0) {
                    out.onComplete();
                }
            }
        };
        source.subscribe(new a_2() {
            @Override
            public void h(Object item) {
                Publisher mapped;
                try {
                    mapped = (Publisher) mapper.b(item);
                } catch (Throwable error) {
                    out.onError(error);
                    return;
                }
                active.incrementAndGet();
                mapped.subscribe(inner);
            }

            @Override
            public void g(Throwable error) {
                out.onError(error);
            }

            @Override
            public void onComplete() {
                inner.onComplete();
            }
        });
    }
}
