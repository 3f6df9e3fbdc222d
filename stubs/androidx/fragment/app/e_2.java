// Stand-in for androidx DefaultSpecialEffectsController.AnimationInfo (as app.archive BackgroundTask/ArchiveTask
// use it): the animation effect of an operation.
package androidx.fragment.app;

public class e_2 extends f_2 {
    public e_2(w0_2 operation) {
        super(operation);
    }
}
