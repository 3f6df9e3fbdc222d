// Stand-in for l6.d_2, Kotlin's CoroutineContext: a finds the element stored under a key (null when
// there is none).
package l6;

public interface d_2 {
    Object a(Object key);
}
