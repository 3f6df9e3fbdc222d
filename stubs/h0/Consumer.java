// Stand-in for an androidx Consumer-like callback: receives the result of a background call.
package h0;

public interface Consumer {
    void accept(Object value);
}
