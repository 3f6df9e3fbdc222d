// Stand-in for n6.a_2, Kotlin's ContinuationImpl: a suspend-lambda continuation whose subclasses
// may hand out an intercepted continuation; j releases it once the lambda has finished (here
// nothing is intercepted unless a subclass does it).
package n6;

public abstract class a_2 extends e_2 {
    public a_2(l6.a_2<Object> completion) {
        super(completion);
    }

    /**
     * Empty here; Kotlin's releases the intercepted continuation.
     */
    public void j() {
    }
}
