// Stand-in for l6.b_2, the key of Kotlin's ContinuationInterceptor in a coroutine context (a).
package l6;

public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {
    }
}
