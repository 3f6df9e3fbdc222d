// Stand-in for flow.EmptyFlow, the Rx-like mini library's empty source: it ends at once.
package flow;

import android.support.v4.media.session.a_2;

import reactive.Publisher;

public final class EmptyFlow extends Publisher {
    public static final EmptyFlow instance = new EmptyFlow();

    private EmptyFlow() {
    }

    @Override
    public void subscribe(Object observer) {
        ((a_2) observer).onComplete();
    }
}
