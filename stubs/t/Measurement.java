// Stand-in for ConstraintLayout's BasicMeasure.Measure: the input and output of measuring one
// widget.
package t;

public class Measurement {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measureStrategy;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean needsSolverPass;
    public boolean measuredHasBaseline;
}
