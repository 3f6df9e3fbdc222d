// Stand-in for ConstraintLayout's BasicMeasure.Measurer: measures one widget into the Measurement.
package v;

public interface WidgetMeasurer {
    void measure(s.Widget widget, t.Measurement measure);
}
