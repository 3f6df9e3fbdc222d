// Stand-in for a function interface of androidx (as androidx.activity.ReportFullyDrawnAction uses it): one call that
// returns a value.
package functions;

public interface Action {
    Object a();
}
