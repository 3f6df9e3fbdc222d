// Stand-in for c6.SingleJust, the Rx-like mini library's single-value source: it emits its value, then ends.
package c6;

import android.support.v4.media.session.a_2;

import reactive.Publisher;

public final class SingleJust extends Publisher {
    private final Object value;

    public SingleJust(Object value) {
        this.value = value;
    }

    @Override
    public void subscribe(Object observer) {
        a_2 downstream = (a_2) observer;
        downstream.h(value);
        downstream.onComplete();
    }
}
