// Stand-in for u5.d_2, the source of the Rx-like mini library (an on-subscribe callback): a gives
// its items and its end to the emitter; an exception it throws reaches the observer as the error.
package u5;

public interface d_2 {
    void a(c6.b_2 emitter) throws Exception;
}
