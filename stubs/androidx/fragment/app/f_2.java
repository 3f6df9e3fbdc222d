// Stand-in for androidx DefaultSpecialEffectsController.SpecialEffectsInfo (as app.archive.ArchiveTask uses it):
// one running effect of an operation; d() completes it.
package androidx.fragment.app;

public class f_2 {
    public final w0_2 operation;

    public f_2(w0_2 operation) {
        this.operation = operation;
    }

    public void d() {
        operation.effectsDone = true;
    }
}
