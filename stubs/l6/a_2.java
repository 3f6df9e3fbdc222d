// Stand-in for l6.a_2, Kotlin's Continuation: c is its context, resumeWith resumes it with a
// result (a value, or a failure made by kotlin.ResultKt.createFailure).
package l6;

public interface a_2<T> {
    d_2 c();

    void resumeWith(Object result);
}
