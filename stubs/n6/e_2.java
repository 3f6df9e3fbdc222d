// Stand-in for n6.e_2, Kotlin's base of compiled suspend lambdas: resumeWith runs the state
// machine i with the result; unless i suspends, its outcome (or its exception, as a failure)
// resumes the completion. Its context is the completion's.
package n6;

public abstract class e_2 implements l6.a_2<Object> {
    private final l6.a_2<Object> completion;

    public e_2(l6.a_2<Object> completion) {
        this.completion = completion;
    }

    public abstract Object i(Object result);

    @Override
    public l6.d_2 c() {
        return completion.c();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = i(result);
        } catch (Throwable error) {
            outcome = kotlin.ResultKt.createFailure(error);
        }
        if (outcome == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return;
        }
        if (this instanceof a_2) {
            ((a_2) this).j();
        }
        // Calls the completion directly; Kotlin loops instead, keeping the stack flat.
        completion.resumeWith(outcome);
    }
}
