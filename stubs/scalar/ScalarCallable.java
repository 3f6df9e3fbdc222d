// Stand-in for scalar.ScalarCallable, the Rx-like mini library's mark of a source whose single value
// is known at assembly time: call returns it (null for none).
package scalar;

public interface ScalarCallable {
    Object call();
}
