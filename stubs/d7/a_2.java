// Stand-in for d7.a_2, the coroutine library's dispatched continuation (a continuation that an
// interceptor wraps); only its type is used.
package d7;

public interface a_2<T> extends l6.a_2<T> {
}
