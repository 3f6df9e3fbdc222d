// Stand-in for Kotlin's CompletedContinuation: the marker (a) left in place of a released
// continuation; using it is an error.
package n6;

public final class CompletedContinuation implements l6.a_2<Object> {
    public static final CompletedContinuation a = new CompletedContinuation();

    private CompletedContinuation() {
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
