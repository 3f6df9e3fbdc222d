// Stand-in for an androidx Consumer-like callback: receives the result of a background call.
package h0;

public interface e_2 {
    void accept(Object value);
}
