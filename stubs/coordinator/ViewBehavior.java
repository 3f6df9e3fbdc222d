// Stand-in for CoordinatorLayout.Behavior, as the callers name it: the base of the sheet behaviors.
// No coordinator in this tree dispatches layout or touch to a behavior, so the base carries no callbacks.
package coordinator;

public abstract class ViewBehavior {
}
