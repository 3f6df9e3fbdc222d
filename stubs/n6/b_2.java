// Stand-in for n6.b_2, Kotlin's CompletedContinuation: the marker (a) left in place of a released
// continuation; using it is an error.
package n6;

public final class b_2 implements l6.a_2<Object> {
    public static final b_2 a = new b_2();

    private b_2() {
    }

    @Override
    public l6.d_2 c() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
