// Stand-in for t6.p_2, Kotlin's two-argument function type.
package t6;

public interface p_2<P1, P2, R> {
    R e(P1 first, P2 second);
}
