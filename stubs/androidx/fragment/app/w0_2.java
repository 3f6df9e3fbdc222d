// Stand-in for androidx SpecialEffectsController.Operation (as app.archive ArchiveTask/BackgroundTask use it):
// a is the final state of the fragment's view, c the fragment; effectsDone records that its effect finished.
package androidx.fragment.app;

public class w0_2 {
    public final int a;
    public final r_2 c;
    public boolean effectsDone;

    public w0_2(int finalState, r_2 fragment) {
        this.a = finalState;
        this.c = fragment;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {mFinalState = " + a
                + "} {mFragment = " + c + "}";
    }
}
