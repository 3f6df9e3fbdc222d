// Stand-in for flow.ScalarFlow, the Rx-like mini library's flat-map over one known value: the value
// is mapped (x3.MapFunction.b) to a Publisher, which then serves the observer.
package flow;

import android.support.v4.media.session.a_2;

import reactive.Publisher;

public final class ScalarFlow extends Publisher {
    private final Object value;
    private final x3.MapFunction mapper;

    public ScalarFlow(Object value, x3.MapFunction mapper) {
        this.value = value;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(Object observer) {
        Publisher mapped;
        try {
            mapped = (Publisher) mapper.b(value);
        } catch (Throwable error) {
            ((a_2) observer).g(error);
            return;
        }
        mapped.subscribe(observer);
    }
}
